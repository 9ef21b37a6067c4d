package unnamed;

/**
 * Draws a node of the unit tree as what it is: its kind, title and slot.
 */
public final class BusSubscriber implements ItemModel {
    public final NodeRenderer resolve(Describable node) {
        final DataSource source = (DataSource) node;
        return new NodeRenderer() {
            public void bind(Describer item) {
                item.setKind(source.getType());
                item.setLabel(source.getTitle());
                item.setInfo(source.getPoll());
            }
        };
    }
}
