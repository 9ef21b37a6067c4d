package unnamed;

/**
 * Value listener told each time the value it watches changes.
 */
public interface ValueListener extends ValueListener2 {
    void valueChanged(ValueChangeEvent event);
}
