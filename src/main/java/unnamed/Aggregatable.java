package unnamed;

public interface Aggregatable {
    Aggregatable aggregate(Aggregatable[] parts);
}
