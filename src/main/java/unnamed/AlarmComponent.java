package unnamed;

/**
 * A model of the terminal that can be in alarm.
 */
public interface AlarmComponent {
    boolean isAlarmed();
}
