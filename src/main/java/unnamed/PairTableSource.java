package unnamed;

public interface PairTableSource {
}
