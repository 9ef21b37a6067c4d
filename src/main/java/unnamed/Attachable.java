package unnamed;

public interface Attachable {
}
