package unnamed;

/**
 * The primary source of a pair: a model holding a value.
 */
public class PrimaryEndpoint extends AbstractItem {
    public Amount value = Amount.ZERO;

    public PrimaryEndpoint(ViewContext context) {
        super(context);
    }

    public void setValue(Amount value) {
        Preconditions.requireNotNull(value);
        this.value = value;
        fireChanged();
    }
}
