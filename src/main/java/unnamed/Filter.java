package unnamed;

public interface Filter {
}
