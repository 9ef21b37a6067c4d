package unnamed;

public interface Persistable {
}
