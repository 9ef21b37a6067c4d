package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The panel model of a unit's diagnostic controls: the unit's settings decide whether they are in
 * use, it has a help topic, and it keeps whether it holds changes not yet written. While active it
 * polls the time each of its timed controls has left on the terminal (the primary control is the
 * IF loopback, 346, the secondary the digital loopback, 345) and hands it to the control.
 */
public abstract class BasePanel2 extends AbstractStatePanel implements ToggleOwner, Encodable {
    private final Map tickers = new HashMap();
    private final List kinds = new ArrayList();
    private final RadioLink link;
    private final Bus bus;
    private final CommandKey key;
    private String sensorName;
    private String help;
    private boolean changes;

    public BasePanel2(Bus bus, CommandKey key, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(bus, key);
        this.bus = bus;
        this.key = key;
        sensorName = context.getName();
        link = new RadioLink(this, receiver, bus, key);
    }

    public final synchronized void register(TimedControl.Ticker ticker, WidgetOptions options) {
        Preconditions.requireNotNull(ticker, options);
        if (tickers.put(options, ticker) == null) {
            kinds.add(options);
        }
    }

    // The controls are no longer shown: nothing is polled for them until they are again. A control
    // registers once, when it is built, so it stays registered.
    public final synchronized void release() {
        link.stop();
    }

    // The controls shown again read their time left afresh.
    public final void reset() {
        link.stop();
        if (isActive()) {
            onActivate();
        }
    }

    public void onActivate() {
        synchronized (this) {
            if (kinds.isEmpty()) {
                return;
            }
        }
        link.setRetryCount(retryCount);
        link.start();
    }

    public void onDeactivate() {
        link.stop();
    }

    private static int objectOf(WidgetOptions control) {
        return control.kind == WidgetOptions.SECONDARY ? 345 : 346;
    }

    public final synchronized void encode(Transaction request) {
        for (int i = 0; i < kinds.size(); i++) {
            request.add(new IntegerObject(link.getAddress(), objectOf((WidgetOptions) kinds.get(i)), 0));
        }
    }

    // The time left of each control, in the order they were asked for; 0 when a control is off.
    public final void decode(Object[] values) {
        final List readings = new ArrayList();
        synchronized (this) {
            for (int i = 0; i < values.length && i < kinds.size(); i++) {
                readings.add(tickers.get(kinds.get(i)));
                readings.add(Integer.valueOf(((IntegerObject) values[i]).value));
            }
        }
        markReceived();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < readings.size(); i += 2) {
                    ((TimedControl.Ticker) readings.get(i)).update(TimedState.OFF, ((Integer) readings.get(i + 1)).intValue());
                }
            }
        });
    }

    public final Bus getBus() {
        return bus;
    }

    public final CommandKey getKey() {
        return key;
    }

    public final void setSensorName(String name) {
        Preconditions.requireNotNull(name);
        sensorName = name;
    }

    public final String getSensorName() {
        return sensorName;
    }

    // The unit's settings: the panel starts and stops with them, and is in use while they are enabled.
    public final void register(PanelSettings settings) {
        registerSettings(settings);
        applySettings(settings);
    }

    // The panel starts with nothing to write.
    public void initComponents() {
        changes = false;
    }

    public final void setHelp(String topic) {
        help = topic;
    }

    public final String getHelp() {
        return help;
    }

    public void updateState() {
        changes = false;
        fireChanged();
    }

    public final void setChanged() {
        changes = true;
        fireChanged();
    }

    public boolean hasChanges() {
        return changes;
    }
}
