package unnamed;

/**
 * The signal types an Ethernet unit's channels can carry, as the terminal lists them (object 618).
 */
public final class SignalTypeCapability extends AbstractItem implements SignalTypeProvider {
    public final SignalTypeList types = new SignalTypeList();

    public SignalTypeCapability(ViewContext context) {
        super(context);
    }

    public SignalType[] getSignalTypes() {
        return (SignalType[]) types.toArray(new SignalType[types.size()]);
    }
}
