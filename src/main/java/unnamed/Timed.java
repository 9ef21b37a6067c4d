package unnamed;

public interface Timed {
}
