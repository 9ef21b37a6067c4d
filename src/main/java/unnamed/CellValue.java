package unnamed;

// A row name of a status grid with the range of the values of its row, when it has one.
public final class CellValue {
    public String text;
    public double upper;
    public double lower;
    public boolean present;

    public String toString() {
        return text;
    }
}
