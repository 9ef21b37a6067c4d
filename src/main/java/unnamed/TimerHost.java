package unnamed;

/**
 * Reads the terminal's state of timed controls and hands each reading to the control's ticker.
 */
public interface TimerHost {
    void register(TimedControl.Ticker ticker, WidgetOptions options);
}
