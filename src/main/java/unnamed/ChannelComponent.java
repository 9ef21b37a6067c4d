package unnamed;

/**
 * The diagnostics of a unit's tributaries as its editor shows them: each tributary (of the unit's
 * port block, named as the unit names it) with its loopback, AIS and link test errors, and the unit's
 * alarms. The names, link tests and their reset are optional: a unit without them leaves them null.
 */
public final class ChannelComponent extends AbstractItem {
    private final Port port;
    private final Gauge alarms;
    private final SensorView loopbacks;
    private final Console names;
    private final SampleTable linkTests;
    private final ModulationEventTask linkTestReset;

    public ChannelComponent(Port port, Gauge alarms, SensorView loopbacks, Console names, SampleTable linkTests,
            ModulationEventTask linkTestReset, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(port, alarms, loopbacks);
        this.port = port;
        this.alarms = alarms;
        this.loopbacks = loopbacks;
        this.names = names;
        this.linkTests = linkTests;
        this.linkTestReset = linkTestReset;
        Displayable[] parts = { port, alarms, loopbacks, names, linkTests, linkTestReset };
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                addDependency(parts[i], i < 3);
                observe((Observable) parts[i]);
            }
        }
    }

    // The tributaries both the port block and the loopbacks hold.
    public final int getTributaryCount() {
        return Math.min(port.getPortCount(), loopbacks.getCount());
    }

    public final String getTributaryName(int row) {
        String name = "Tributary " + (row + 1);
        if (names != null && row < names.getCount() && names.getName(row).length() > 0) {
            name += " " + names.getName(row);
        } else if (port instanceof Display && ((Display) port).getName(row).length() > 0) {
            // A DAC 155oM's multiplexed tributaries are named in their own port block.
            name += " " + ((Display) port).getName(row);
        }
        return name;
    }

    public final SignalType getSignalType() {
        return port.getSignalType();
    }

    public final LoopbackType getLoopback(int row) {
        return loopbacks.getLoopback(row);
    }

    public final void setLoopback(int row, LoopbackType type) {
        loopbacks.setLoopback(row, type);
    }

    public final boolean isAisOn(int row) {
        return loopbacks.isAisOn(row);
    }

    public final void setAis(int row, boolean on) {
        loopbacks.setAis(row, on);
    }

    // The bit errors the tributary's link test counted, or null without a result.
    public final Long getBitErrors(int row) {
        return linkTests != null && row < linkTests.size() ? new Long(linkTests.getCalibration(row).jmp) : null;
    }

    public final boolean canResetLinkTest() {
        return linkTestReset != null;
    }

    public final void resetLinkTest(int row) {
        linkTestReset.runModulation(row + 1);
    }

    public final AlarmItem[] getAlarms() {
        return alarms.getAlarms();
    }

    public final void onChange(ChangeEvent2 event) {
        super.onChange(event);
        fireChanged();
    }
}
