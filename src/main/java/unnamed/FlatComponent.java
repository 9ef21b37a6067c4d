/*
 * A Swing component base that keeps its own foreground and background colors and reports itself
 * opaque only when a background is set. Its validate, invalidate, revalidate, repaint and
 * firePropertyChange overrides do nothing. As a result, setting these colors or requesting a
 * repaint never reaches Swing's layout, repaint or property-change handling through those calls.
 */
package unnamed;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JComponent;

public abstract class FlatComponent extends JComponent
{
    private Color background;
    private Color foreground;
    
    public final void setBackground(final Color background)
    {
        // Stored locally without calling the superclass, so no property change is fired.
        this.background = background;
    }
    
    public final Color getBackground()
    {
        return this.background;
    }
    
    public final void setForeground(final Color foreground)
    {
        this.foreground = foreground;
    }
    
    public final Color getForeground()
    {
        return this.foreground;
    }
    
    public final boolean isOpaque()
    {
        if (this.background != null)
        {
            return true;
        }
        return false;
    }
    
    public final void validate()
    {
    }
    
    public final void revalidate()
    {
    }
    
    public final void repaint(final long n, final int n2, final int n3, final int n4, final int n5)
    {
    }
    
    public final void repaint(final Rectangle rectangle)
    {
    }
    
    public final void firePropertyChange(final String s, final boolean b, final boolean b2)
    {
    }
    
    public final void firePropertyChange(final String s, final Object o, final Object o2)
    {
    }
    
    public final void invalidate()
    {
    }
    
    public final void repaint()
    {
    }
}
