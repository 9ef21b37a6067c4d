package unnamed;

public interface ChildFilter {
    boolean accept(Node child);
}
