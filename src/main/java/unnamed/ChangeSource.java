package unnamed;

public interface ChangeSource {
}
