package unnamed;

public interface Observable2 {
}
