package unnamed;

public interface ElementSource {
}
