package unnamed;

public interface Formattable {
}
