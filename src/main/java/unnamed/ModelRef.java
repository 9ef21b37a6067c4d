package unnamed;

public interface ModelRef {
}
