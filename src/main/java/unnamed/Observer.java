package unnamed;

public interface Observer {
    void onProgress(ProgressEvent event);
}
