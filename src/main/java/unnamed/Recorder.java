package unnamed;

// The DAC 155oM's alarms as the editor of its tributary port block shows them.
public final class Recorder extends Meter {
    public Recorder(String name, ObjectRegistry registry, AlarmListener states, ViewContext context) {
        super(name, registry, states, context);
    }
}
