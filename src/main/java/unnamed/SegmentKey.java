package unnamed;

public interface SegmentKey {
}
