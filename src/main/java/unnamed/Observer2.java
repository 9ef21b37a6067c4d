package unnamed;

public interface Observer2 {
}
