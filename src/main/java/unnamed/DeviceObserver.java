/*
 * Exposes a ReadbackSource as a ReadbackView item: it registers the source as a dependency and an
 * observed model, and re-fires a change for every event it receives.
 */
package unnamed;


public final class DeviceObserver
    extends AbstractItem implements ReadbackView
{
    private final ReadbackSource observed;

    public DeviceObserver(final ReadbackSource r, final ViewContext context_)
    {
        super(context_);

        Preconditions.requireNotNull(r);

        observed = r;
        addDependency((Displayable) observed, true);
        observe((Observable) observed);
    }

    public void onChange(final ChangeEvent2 event)
    {
        fireChanged();
    }
}
