package unnamed;

public abstract class AbstractView extends AbstractItem {
    public AbstractView(ViewContext context) {
        super(context);
    }
}
