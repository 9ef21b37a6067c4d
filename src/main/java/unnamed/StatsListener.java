package unnamed;

// A model of statistics shown in a table.
public interface StatsListener {
}
