package unnamed;

public interface EntrySource {
}
