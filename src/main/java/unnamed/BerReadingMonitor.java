package unnamed;

// The receive quality monitor of a RAC's radio link.
public final class BerReadingMonitor extends SampleMonitor {
    public BerReadingMonitor(CommandKey key, Bus bus, ViewContext context) {
        super(key, bus, context);
    }
}
