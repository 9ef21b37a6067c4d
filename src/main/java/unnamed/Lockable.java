package unnamed;

public interface Lockable {
}
