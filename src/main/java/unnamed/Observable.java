package unnamed;

public interface Observable {
}
