package unnamed;

public interface TableSource {
}
