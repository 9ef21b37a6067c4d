/*
 * Presents two channel editors together in one progress panel under a fixed title. The constructor
 * rejects missing editors, initializes the item, registers both editors as dependencies and
 * observed sources, then hands them to the panel. Each change that reaches onChange is handled by
 * the base class first and is then queued to update the panel later.
 */
package unnamed;

import javax.swing.JComponent;

public final class DualEditorPanel extends AbstractItem implements UpdateListener, TitledView
{

    public DualEditorPanel(ViewContext context, ChannelComponent primary, ChannelComponent secondary, String title)
    {
        super(context);
        panel = new ProgressPanel();
        this.title = title;
        Preconditions.requireNotNull(new Object[] {
            primary, secondary
        });
        secondaryEditor = secondary;
        primaryEditor = primary;
        // initialize runs after both editor fields are set and before either is registered as a
        // dependency.
        initialize();
        addDependency(primaryEditor, true);
        addDependency(secondaryEditor, true);
        observe(primaryEditor);
        observe(secondaryEditor);
        panel.setEditors(primaryEditor, secondaryEditor);
    }

    public final String getTitle()
    {
        return title;
    }

    public final JComponent getComponent()
    {
        return panel;
    }

    public final void onChange(final ChangeEvent2 change)
    {
        super.onChange(change);
        dispatchUpdate(change);
    }

    /**
     * The panel is updated later through CoalescingInvoker, not within onChange. The change is
     * captured as a final variable for that deferred run.
     */
    private void dispatchUpdate(final ChangeEvent2 change)
    {
        (new CoalescingInvoker(new Runnable()
        {

            public void run()
            {
                panel.update(change);
            }
        })).post();
    }

    private final ProgressPanel panel;
    private final ChannelComponent primaryEditor;
    private final ChannelComponent secondaryEditor;
    private final String title;
}
