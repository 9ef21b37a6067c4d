package unnamed;

// Takes the level a LevelSource reports to it.
public interface LevelSetter extends LevelVisitor {
    void setLevel(Severity level);
}
