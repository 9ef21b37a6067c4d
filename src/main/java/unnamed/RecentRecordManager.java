package unnamed;

// The units the terminal detects, as a model that a view depends on.
public interface RecentRecordManager extends StatusSource, Displayable {
}
