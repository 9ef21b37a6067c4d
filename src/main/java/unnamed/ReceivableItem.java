package unnamed;

public interface ReceivableItem {
}
