package unnamed;

public interface ModelOwner {
}
