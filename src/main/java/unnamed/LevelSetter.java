package unnamed;

// Takes the level a LevelSource reports to it, and the icons that go with it.
public interface LevelSetter extends LevelVisitor {
    void setItemStyle(Severity level);

    void setAttributes(IconItem[] icons);

    // A single problem sets the level of its severity.
    default void setLevel(ProblemType problem) {
        setItemStyle(ProblemType.worstSeverity(new IconItem[] { problem }));
    }
}
