package unnamed;

// Told the text of a fetched file, or why it could not be fetched.
public interface CsvReportCallback {
    void receiveContent(String content);

    void receiveError(String message);
}
