package unnamed;

public abstract class AbstractTributary extends StatefulTableModel {
    public AbstractTributary(ViewContext context) {
        super(context);
    }
}
