package unnamed;

public interface PollingPort {
}
