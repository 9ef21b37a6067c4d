package unnamed;

/**
 * The modules installed in the terminal, the tributary rate they carry, and the components built
 * for them. The inventory is not read from the terminal yet, so it shows no modules and no rate.
 */
public final class ModuleInventory extends AbstractItem implements Callbacks, ModuleSource, ComponentLoader {
    private final PhysicalComponent[] modules = new PhysicalComponent[0];

    public ModuleInventory(ViewContext context) {
        super(context);
    }

    public PhysicalComponent[] getSelection() {
        return (PhysicalComponent[]) modules.clone();
    }

    // The selection never changes while nothing reads it.
    public int getSelectionId() {
        return 0;
    }

    public TelecomRate getModuleType() {
        return null;
    }

    /**
     * No component of any kind has a builder yet: each module is left out and named in the error.
     */
    public LoadResult load(PhysicalComponent[] selection) {
        StringBuffer error = new StringBuffer();
        for (int i = 0; i < selection.length; i++) {
            error.append(i == 0 ? "No component is built yet for " : ", ").append(selection[i].getName());
        }
        return new LoadResult(new ChannelState[0], error.length() == 0 ? null : error.toString());
    }
}
