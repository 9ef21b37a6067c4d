package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Alarms the client raises itself, such as a module that does not respond.
 */
public final class AlarmFactory {
    // A source with a raised alarm is polled at this period (ms) until it answers again.
    public static final int ALARM_PERIOD = 5000;

    private AlarmFactory() {
    }

    // Reports the alarm of the source and gives the poll period the source is to use now; 0 is
    // the default period.
    public static int create(boolean raised, String source, List messages) {
        for (Iterator it = messages.iterator(); it.hasNext();) {
            System.out.println(source + ": " + it.next());
        }
        return raised ? ALARM_PERIOD : 0;
    }
}
