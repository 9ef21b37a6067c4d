package unnamed;

public interface TableListener {
}
