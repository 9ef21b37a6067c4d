package unnamed;

/**
 * Colours a drawn unit with the level of one of its models, when it has one.
 */
public final class ColumnHandler implements ItemModel {
    private final ColumnSpec spec;

    public ColumnHandler(ColumnSpec spec) {
        Preconditions.requireNotNull(spec);
        this.spec = spec;
    }

    public final NodeRenderer resolve(Describable node) {
        Observable model = node instanceof ComponentHost ? ((ComponentHost) node).findModel(spec.type, spec.channel, false) : null;
        final LevelSource level = model instanceof LevelSource ? (LevelSource) model : null;
        return new NodeRenderer() {
            public void bind(Describer item) {
                if (level != null && level.isAvailable()) {
                    ((LevelSetter) item).setItemStyle(level.getSeverity());
                }
            }
        };
    }
}
