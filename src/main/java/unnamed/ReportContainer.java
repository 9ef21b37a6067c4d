package unnamed;

// Holds the reports a user can pick from and run.
public interface ReportContainer {
}
