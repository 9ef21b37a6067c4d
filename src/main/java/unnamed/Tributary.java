package unnamed;

// The traffic a RAC's radio link carries, as its capacity and modulation read back.
public final class Tributary extends AbstractItem {
    public Tributary(ReadbackSource readback, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(readback);
        addDependency(readback, true);
        observe(readback, true);
    }
}
