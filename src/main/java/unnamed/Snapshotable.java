package unnamed;

public interface Snapshotable {
}
