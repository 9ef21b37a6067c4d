package unnamed;

// Hears how a restore goes: the percentage of lines answered, and messages about failures.
public interface RestoreListener {
    void onProgress(int progress);

    void onMessage(String message);
}
