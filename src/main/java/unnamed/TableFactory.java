package unnamed;

public final class TableFactory {
    private TableFactory() {
    }

    public static RowTable create(CellValueProvider2 provider) {
        return new RowTable(provider);
    }
}
