package unnamed;

// Makes the downloads of the files a report fetches from the terminal.
public class FileFetcher {
    public Download createDownload() {
        return new Download();
    }
}
