package unnamed;

public interface Stateful {
}
