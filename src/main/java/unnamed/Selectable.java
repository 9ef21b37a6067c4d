package unnamed;

public interface Selectable {
}
