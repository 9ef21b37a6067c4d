package unnamed;

// What a row of a results panel stands for: the root of the unit tree drawn in it.
public interface ResultView {
}
