package unnamed;

public interface LevelVisitor {
}
