/*
 * Lays out panels in two columns of equal width, with a margin component stretched between them.
 * As each panel is placed, the margin gets markers for that panel's circuit boxes. A component
 * joins a column only when it is added with a ProtectionPanel constraint: index 0 means left and
 * any other index means right. The MARGIN_ITEM_KEY constraint names the ActionBar margin. Sizing
 * balances the columns by height, while layout moves overflow across, places each column and then
 * gives the margin its bounds.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public final class MarginLayout implements LayoutManager2 {
  /**
   * Compared by identity in addLayoutComponent, so this exact object must be passed; new String
   * keeps it distinct from any equal literal.
   */
  public final static Object MARGIN_ITEM_KEY = new String("MarginItem");
  private int hgap = 0, vgap = 0;
  private Map itemConstraints = new HashMap();
  /**
   * Rebuilt by distributeComponents on every sizing or layout pass.
   */
  private ColumnStack leftColumn, rightColumn;
  private ActionBar marginComponent;

  /** A vertical stack of components that keeps track of its total height. */
  private interface ColumnStack {
    void addLast(Component item);

    void addFirst(Component item);

    /**
     * The sum of the item heights plus one vgap between each pair; an empty stack gives -vgap.
     */
    int height();

    Component removeLast();

    Component removeFirst();

    Iterator iterator();
  }

  public final void setGaps(int hgap, int vgap) {
    this.hgap = hgap;
    this.vgap = vgap;
  }

  public final void addLayoutComponent(Component component, Object object) {
    // Components with any other constraint are never put into a column.
    if (object == MARGIN_ITEM_KEY)
      this.marginComponent = (ActionBar)component;
    else if (object instanceof ProtectionPanel)
      this.itemConstraints.put(component, object);
  }

  public final float getLayoutAlignmentX(Container target) {
    return 0.0F;
  }

  public final float getLayoutAlignmentY(Container target) {
    return 0.0F;
  }

  public final void invalidateLayout(Container target) {}

  public final Dimension maximumLayoutSize(Container target) {
    // The maximum, preferred and minimum sizes are all the same.
    return minimumLayoutSize(target);
  }

  public final void layoutContainer(Container container) {
    // The margin is reset first, so markers added while placing columns start from empty.
    prepareMargin();
    distributeComponents(container.getComponents());
    Dimension size = container.getSize();
    int maxPreferredWidth = maxPreferredWidth(container.getComponents());
    Insets targetInsets = container.getInsets();
    // Centres the columns with a side margin of half the leftover width, clamped to 0..24.
    // Example: width 600, hgap 10, zero insets and a widest preferred width of 250 give
    // (600-10-500)/2 = 45, which is capped at 24.
    int horizontalMargin = Math.min(24, Math.max(0, (size.width-this.hgap-targetInsets.left-targetInsets.right-2*maxPreferredWidth)/2));
    Insets insets = new Insets(targetInsets.top, targetInsets.left+horizontalMargin, targetInsets.bottom, targetInsets.right+horizontalMargin);
    int maxHeight = Math.max(0, size.height-insets.top-insets.bottom);
    // Items cross only at the boundary between the columns, so the reading order, left column top
    // to bottom then right column top to bottom, is kept.
    while (this.leftColumn.height() > maxHeight)
      this.rightColumn.addFirst(this.leftColumn.removeLast());
    while (this.rightColumn.height() > maxHeight)
      this.leftColumn.addLast(this.rightColumn.removeFirst());
    placeColumn(insets, this.leftColumn, maxPreferredWidth, true, size);
    placeColumn(insets, this.rightColumn, maxPreferredWidth, false, size);
    // The margin fills the space between the columns: it starts at the left column's right edge,
    // and its width is the container width less the insets and both columns.
    placeMarginComponent(maxPreferredWidth+insets.left, insets.top, size.width-insets.left-insets.right-2*maxPreferredWidth, maxHeight);
  }

  /**
   * Column membership is recomputed from scratch each time. Each component keeps its width but
   * first takes its preferred height, which the stacks then sum.
   */
  private void distributeComponents(Component[] components) {
    // Both stacks behave alike: each item counts at its current bounds height, so the height must
    // be set before the item is added.
    this.leftColumn = new ColumnStack() {
      private LinkedList items = new LinkedList();
      private int totalHeight = 0;

      public final void addLast(Component item) {
        this.items.add(item);
        this.totalHeight += item.getBounds().height;
      }

      public final void addFirst(Component item) {
        this.items.add(0, item);
        this.totalHeight += item.getBounds().height;
      }

      public final int height() {
        return this.totalHeight+MarginLayout.getVgap(MarginLayout.this)*(this.items.size()-1);
      }

      public final Component removeLast() {
        Component c = (Component)this.items.removeLast();
        this.totalHeight -= c.getBounds().height;
        return c;
      }

      public final Component removeFirst() {
        Component c = (Component)this.items.removeFirst();
        this.totalHeight -= c.getBounds().height;
        return c;
      }

      public final Iterator iterator() {
        return this.items.iterator();
      }
    };
    this.rightColumn = new ColumnStack(){
      private LinkedList items = new LinkedList();
      private int totalHeight = 0;

      public final void addLast(Component item) {
        this.items.add(item);
        this.totalHeight += item.getBounds().height;
      }

      public final void addFirst(Component item) {
        this.items.add(0, item);
        this.totalHeight += item.getBounds().height;
      }

      public final int height() {
        return this.totalHeight + MarginLayout.getVgap(MarginLayout.this)*(this.items.size()-1);
      }

      public final Component removeLast() {
        Component c = (Component)this.items.removeLast();
        this.totalHeight -= c.getBounds().height;
        return c;
      }

      public final Component removeFirst() {
        Component c = (Component)this.items.removeFirst();
        this.totalHeight -= c.getBounds().height;
        return c;
      }

      public final Iterator iterator() {
        return this.items.iterator();
      }
    };
    for (int i = 0; i < components.length; i++) {
      Component component = components[i];
      // An item not placed yet stacks at the height placeColumn will give it.
      component.setSize(component.getWidth(), component.getPreferredSize().height);
      ProtectionPanel constraints;
      if ((constraints = (ProtectionPanel)this.itemConstraints.get(component)) != null)
        (constraints.index == 0 ? this.leftColumn : this.rightColumn).addLast(component);
    }
  }

  private void placeColumn(
    Insets containerInsets, 
    ColumnStack column, 
    int maxPreferredWidth, 
    boolean isLeft, 
    Dimension containerSize) {
      // The right column is aligned to the right inset, so extra width falls between the columns.
      int x = isLeft ? containerInsets.left : containerSize.width-maxPreferredWidth-containerInsets.right;
      int y = containerInsets.top;
      Iterator iterator = column.iterator();
      while (iterator.hasNext()) {
        Component component;
        Dimension dimension = (component = (Component)iterator.next()).getPreferredSize();
        // Every item gets the shared column width and its preferred height; y then advances by
        // that height plus vgap.
        component.setBounds(x, y, maxPreferredWidth, dimension.height);
        // Validated before its markers are computed, so the inner box bounds are current.
        component.validate();
        y += dimension.height+this.vgap;
        if (this.marginComponent != null && this.itemConstraints.containsKey(component))
          placeMarginItems(component, (ProtectionPanel)this.itemConstraints.get(component), isLeft, containerInsets.top);
      }

  }

  private void placeMarginComponent(int x, int y, int w, int h) {
    if (this.marginComponent != null) {
      this.marginComponent.setBounds(x, y, w, h);
      this.marginComponent.commit();
    }
  }

  private void prepareMargin() {
    if (this.marginComponent != null)
      this.marginComponent.reset();
  }

  private void placeMarginItems(Component component, ProtectionPanel constraints, boolean isLeft, int originY) {
    // The spacing passed to the panel depends on the column: 4 for left and 3 for right.
    constraints.setSpacing(isLeft ? 4 : 3);
    CircuitCell[] boxes = constraints.getBoxes();
    for (int i = 0; i < boxes.length; i++) {
      CircuitCell box;
      int startY = getYOffset(box = boxes[i], component);
      int endY = startY + box.panel.getBounds().height;
      // Marker spans are made relative to the top inset, which is also the margin component's y.
      this.marginComponent.addMarker(box.circuit, isLeft, startY-originY, endY-originY);
    }
  }

  // Sums the y offsets from the box's panel up to the given ancestor.
  private static int getYOffset(CircuitCell box, Component boundingBox) {
    int y = box.panel.getBounds().y;
    Component parent = box.panel.getParent();
    while (true) {
      // The bounding box's own y is included, so the result is measured from the bounding box's
      // parent, the container.
      y += parent.getBounds().y;
      if (parent == null || parent == boundingBox)
        break;
      else
        parent = parent.getParent();
    }
    return y;
  }

  public final void addLayoutComponent(String name, Component component) {}

  public final Dimension minimumLayoutSize(Container container) {
    Insets insets = container.getInsets();
    Component[] components = container.getComponents();
    // Runs distributeComponents, so it replaces the column stacks as a side effect.
    int columnHeight = computeColumnHeight(components);
    int maxPreferredWidth = maxPreferredWidth(components);
    // Two columns at the widest preferred width, plus one horizontal gap.
    int preferredWidth = 2 * maxPreferredWidth + this.hgap;
    return new Dimension(
        insets.left+preferredWidth+insets.right, 
        insets.top+columnHeight+insets.bottom);
  }

  // Balances the two columns and returns the height of the taller one.
  private int computeColumnHeight(Component[] components) {
    distributeComponents(components);
    // Without column items there are no columns to balance.
    if (!this.leftColumn.iterator().hasNext() && !this.rightColumn.iterator().hasNext())
      return 0;
    // Shifts items across until the heights cross, then puts the boundary item on the left only if
    // that column is shorter. Example: three 100-high items, all left, vgap 0. The second loop
    // moves two across (left 100, right 200). The boundary item stays right because 100 is not
    // less than 100, so the result is 200.
    while (this.leftColumn.height() < this.rightColumn.height())
      this.leftColumn.addLast(this.rightColumn.removeFirst());
    while (this.rightColumn.height() < this.leftColumn.height())
      this.rightColumn.addFirst(this.leftColumn.removeLast());
    Component c = this.rightColumn.removeFirst();
    if (this.leftColumn.height() < this.rightColumn.height())
      this.leftColumn.addLast(c);
    else
      this.rightColumn.addFirst(c);
    int maxColumnHeight = Math.max(this.leftColumn.height(), this.rightColumn.height());
    return maxColumnHeight;
  }

  public final Dimension preferredLayoutSize(Container container) {
    return minimumLayoutSize(container);
  }

  public final void removeLayoutComponent(Component component) {
    // Only the column constraint is dropped; a margin component stays set.
    this.itemConstraints.remove(component);
  }

  /**
   * Returns 0 when there are no components.
   */
  private static int maxPreferredWidth(Component[] components) {
    int maxWidth = 0;
    for (int i = 0; i < components.length; i++)
      maxWidth = Math.max(maxWidth, components[i].getPreferredSize().width);
    return maxWidth;
  }

  /**
   * The accessor the column stacks use to read vgap.
   */
  public static int getVgap(MarginLayout layout) {
    return layout.vgap;
  }
}
