package unnamed;

public interface Displayable {
}
