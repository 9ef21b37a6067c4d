package unnamed;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public abstract class IconItem implements IconEntry {

    public final String name; // The assigned nickname.
    public String description;         // The assigned description.
    public ImageIcon icon;             // The display icon.

    private final int id;             // ID unique to this object.
    private static int nextId = 0;     // Next ID available.

    /**
     * A constructor for making icon containers.
     */
    public IconItem(String s, String s1, String s2) {
        // Ids increase by creation order, which compareTo uses. Earlier objects sort first.
        id = nextId++;
        // The name and icon path are required, but the description may be null.
        if ( !assertionsEnabled && s == null ) {
            throw new AssertionError();
        }
        if ( !assertionsEnabled && s1 == null ) {
            throw new AssertionError();
        }

        name = s;
        description = s2;
        icon = IconLoader.loadIcon(this, s1);
        // With assertions enabled, an icon path that loads nothing fails here.
        if ( !assertionsEnabled && icon == null ) {
            throw new AssertionError();
        } else {
            return;
        }
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }

    public final Icon getIcon() {
        return icon;
    }

    public final String getIconText()
    {
        // This is the loaded icon's own description, not the description field.
        return icon.getDescription();
    }

    /**
     * Width and height are maximised independently, so they may come from different children. No
     * children give 0 by 0.
     */
    public final Dimension getMaxSize()
    {
        double maxHeight = 0.0D;

        double maxWidth = 0.0D;

        IconItem children[] = getChildren();
        for(int i = 0; i < children.length; i++)
        {
            maxHeight = Math.max(maxHeight, children[i].getIcon().getIconHeight());
            maxWidth = Math.max(maxWidth, children[i].getIcon().getIconWidth());
        }

        return new Dimension((int)maxWidth, (int)maxHeight);
    }

    public final int getChildCount()
    {
        return getChildren().length;
    }

    public String toString () {
        return name;
    }

    /**
     * Equality is identity only, matching compareTo's per-object ids.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else {
            return false;
        }
    }

    public int compareTo(Object o) {
        return id - ((IconItem)o).id;
    }

    public abstract IconItem[] getChildren();

    /**
     * Sets the icon picture and description.
     *
     * @param p Path to the icon.
     * @param d The description.
     */
    public final void configure(String p, String d) {
        icon = IconLoader.loadIcon(this, p);
        description = d;
    }

    public static Class classForName(String s) {
        Class c;
        try {
            c = Class.forName(s);
        }
        catch(ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
        return c;
    }

    public static Class classRef;

    public static final boolean assertionsEnabled =
        !( (classRef == null ? (classRef = IconItem.class) : classRef)
            .desiredAssertionStatus() );
}
