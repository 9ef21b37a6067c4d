package unnamed;

/**
 * A timed toggle whose position a command writes.
 */
public interface ToggleView {
    int getWidgetIndex();
}
