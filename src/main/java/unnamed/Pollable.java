package unnamed;

public interface Pollable {
}
