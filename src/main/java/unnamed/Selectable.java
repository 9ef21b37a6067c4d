package unnamed;

public interface Selectable {
    void setSelected(boolean selected);

    void setHighlighted(boolean highlighted);
}
