package unnamed;

// Takes the level a LevelSource reports to it, and the icons that go with it.
public interface LevelSetter extends LevelVisitor {
    void setItemStyle(Severity level);

    void setAttributes(IconItem[] icons);
}
