package unnamed;

public interface ModelItem {
}
