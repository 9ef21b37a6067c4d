package unnamed;

import javax.swing.JComponent;

// A painted report indicator that can say in words what it shows.
public abstract class DescribedComponent extends JComponent {
    public boolean selected;
    public boolean readOnly;

    // The report the indicator shows a value of, and the value's key in it.
    public ReportPeriodBase report;
    public String key;

    public abstract String describe();

    public String getDescription() {
        return describe();
    }

    // Renderers give their cell's description to accessibility.
    public javax.accessibility.AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleJComponent() {
            };
        }
        return accessibleContext;
    }

    // Shows whether the value is set; an indicator that shows no state ignores it.
    public void setActive(boolean active) {
    }

    public void bind(ReportPeriodBase report, String key) {
        this.report = report;
        this.key = key;
    }
}
