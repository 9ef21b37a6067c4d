package unnamed;

public interface Tabular {
}
