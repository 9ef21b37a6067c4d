/*
 * Renders circuit tree nodes with HTML text, icons, tooltips and an accessible description. Group
 * nodes show a padded child count and a ring phrase; an allocated group also shows its circuit
 * type's icon and its name, and a failed validation turns it red with an incorrect icon and the
 * first validation message as its tooltip. Protection nodes show their quoted label and leaf nodes
 * their own text, both with single-circuit icons. One HtmlBuilder and the tooltip field are reused
 * across calls and reset at the start of each one.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class CircuitTreeRenderer extends DefaultTreeCellRenderer
{

    /**
     * Used for each group node; clear() at the start of each render drops the previous node's
     * markup.
     */
    private HtmlBuilder htmlBuilder;
    private final ImageIcon allocatedIcon;
    private final ImageIcon allocatedSingleIcon;
    private final ImageIcon unallocatedIcon;
    private final ImageIcon unallocatedSingleIcon;
    private final ImageIcon incorrectSingleIcon;
    private final ImageIcon incorrectIcon;
    private final ImageIcon ringPassThroughIcon;
    private final ImageIcon ringDropInsertIcon;
    /**
     * Reset to empty on each render, so a node of an unmatched type gets an empty tooltip.
     */
    private String tooltip;

    public CircuitTreeRenderer()
    {
        htmlBuilder = new HtmlBuilder();
        incorrectIcon = IconLoader.loadIcon(this, "incorrectAllocatedCircuit.gif");
        allocatedIcon = IconLoader.loadIcon(this, "allocatedCircuit.gif");
        allocatedSingleIcon = IconLoader.loadIcon(this, "allocatedSingleCircuit.gif");
        incorrectSingleIcon = IconLoader.loadIcon(this, "incorrectAllocatedSingleCircuit.gif");
        unallocatedIcon = IconLoader.loadIcon(this, "unallocatedCircuit.gif");
        unallocatedSingleIcon = IconLoader.loadIcon(this, "unallocatedSingleCircuit.gif");
        ringPassThroughIcon = IconLoader.loadIcon(this, "ringPassThroughCircuit.gif");
        IconLoader.loadIcon(this, "ringPassThroughSingleCircuit.gif");
        ringDropInsertIcon = IconLoader.loadIcon(this, "ringDropInsertCircuit.gif");
        IconLoader.loadIcon(this, "ringDropInsertSingleCircuit.gif");
    }

    public final Component getTreeCellRendererComponent(JTree jtree, Object obj, boolean flag, boolean flag1, boolean flag2, int i, boolean flag3)
    {
        // The superclass call sets the default text, icon and colours first, so a red foreground
        // left by an earlier invalid node does not carry over to this one.
        super.getTreeCellRendererComponent(jtree, obj, flag, flag1, flag2, i, flag3);
        tooltip = "";
        if(obj instanceof CircuitGroupNode)
        {
            CircuitGroupNode groupNode = (CircuitGroupNode)obj;
            if(!groupNode.isUnallocated())
            {
                Circuit circuit = groupNode.getAllocation();
                htmlBuilder.clear();
                htmlBuilder.beginHtml();
                htmlBuilder.openLeftTable();
                // Four cells: the padded count, the ring phrase followed by "to", the circuit
                // type's icon, and the circuit name. The &nbsp; entities keep each piece from
                // breaking across lines.
                htmlBuilder.addRow((new String[] {
                    HtmlBuilder.cell(formatCount(groupNode)), HtmlBuilder.cell((new StringBuilder()).append(describeRing(groupNode)).append("&nbsp;to&nbsp;").toString()), HtmlBuilder.cell(HtmlBuilder.iconTag((ImageIcon)circuit.getType().getIcon())), HtmlBuilder.cell((new StringBuilder()).append("&nbsp;").append(circuit.getName()).toString())
                }));
                htmlBuilder.closeTable();
                htmlBuilder.endHtml();
                // The node validates itself. When the result is invalid, messages[0] is read, so
                // an invalid result must carry at least one message.
                ValidityCheckResult result = groupNode.validate(groupNode);
                if(!result.isValid())
                {
                    setIcon(incorrectIcon);
                    setForeground(Color.RED);
                    tooltip = result.messages[0];
                } else
                {
                    setIconFor(groupNode);
                    tooltip = "Allocated circuits";
                }
                setText(htmlBuilder.getHtml());
            } else
            {
                htmlBuilder.clear();
                htmlBuilder.beginHtml();
                // Unallocated groups use a paragraph with two font spans instead of a table, and
                // show no circuit icon or name.
                htmlBuilder.addCells(new String[] {
                    HtmlBuilder.paragraphOpen(), HtmlBuilder.fontSpan(formatCount(groupNode), false, false, 3), HtmlBuilder.fontSpan(describeRing(groupNode), false, false, 3), HtmlBuilder.paragraphClose()
                });
                htmlBuilder.endHtml();
                setText(htmlBuilder.getHtml());
                setIconFor(groupNode);
                tooltip = "Unallocated circuits";
            }
        } else
        if(obj instanceof ProtectionTreeNode)
        {
            ProtectionTreeNode protectionNode = (ProtectionTreeNode)obj;
            setText((new StringBuilder()).append("'").append(protectionNode.getLabel()).append("'").toString());
            ValidityCheckResult result = protectionNode.validate(protectionNode);
            if(!result.isValid())
            {
                setIcon(incorrectSingleIcon);
                setForeground(Color.RED);
                tooltip = result.messages[0];
            } else
            {
                setIcon(allocatedSingleIcon);
                // A valid protection node's tooltip says whether it can be edited, based on
                // isActionable.
                tooltip = protectionNode.isActionable() ? "Click or F2 to edit" : "Not editable";
            }
        } else
        if(obj instanceof LeafNode)
        {
            LeafNode leafNode = (LeafNode)obj;
            setText(leafNode.toString());
            setIcon(unallocatedSingleIcon);
            tooltip = leafNode.getDescription();
        }
        setToolTipText(tooltip);
        // describe builds this text; only group nodes, protection nodes and PortNode objects get a
        // non-empty one.
        getAccessibleContext().setAccessibleDescription(describe(obj));
        return this;
    }

    private static String formatCount(CircuitGroupNode groupNode)
    {
        int i = groupNode.countChildren();
        if(CircuitTreeRenderer.class.desiredAssertionStatus() && i < 0)
            throw new AssertionError();
        // Counts under 10 get two extra non-breaking spaces so they line up with two-digit counts.
        // For example, 7 gives "&nbsp;&nbsp;7&nbsp;" and 12 gives "12&nbsp;". Counts of 100 or
        // more get no further alignment.
        if(i < 10)
            return (new StringBuilder()).append("&nbsp;&nbsp;").append(i).append("&nbsp;").toString();
        else
            return (new StringBuilder()).append(i).append("&nbsp;").toString();
    }

    private static String describe(Object obj)
    {
        String s = "";
        if(obj instanceof CircuitGroupNode)
        {
            CircuitGroupNode groupNode = (CircuitGroupNode)obj;
            if(!groupNode.isUnallocated())
                s = (new StringBuilder()).append("Allocated circuits: ").append(groupNode.getAllocation().getName()).toString();
            else
                s = "Unallocated circuits";
        } else
        if(obj instanceof ProtectionTreeNode)
        {
            ProtectionTreeNode protectionNode = (ProtectionTreeNode)obj;
            s = (new StringBuilder()).append("Allocated circuit: ").append(protectionNode.getLabel()).toString();
        } else
        if(obj instanceof PortNode)
        {
            PortNode portNode = (PortNode)obj;
            s = (new StringBuilder()).append("Unallocated circuit: Port ").append(portNode.getPortNumber()).toString();
        }
        return s;
    }

    /**
     * Picks one of four phrases from two flags. An unallocated group with a valid status is "pass
     * through ring circuits", and one without is "circuits unallocated". An allocated group with a
     * valid status is "drop and insert ring circuits", and one without gives its type name plus "
     * circuits", so a type name X gives "X circuits".
     */
    private static String describeRing(CircuitGroupNode groupNode)
    {
        if(groupNode.isUnallocated())
            if(groupNode.hasValidStatus())
                return "pass through ring circuits";
            else
                return "circuits unallocated";
        if(groupNode.hasValidStatus())
            return "drop and insert ring circuits";
        else
            return (new StringBuilder()).append(groupNode.getAllocation().getTypeName()).append(" circuits").toString();
    }

    /**
     * Uses the same two flags and the same branch order as describeRing, so a group's icon matches
     * its ring phrase.
     */
    private void setIconFor(CircuitGroupNode groupNode)
    {
        if(groupNode.isUnallocated())
        {
            if(groupNode.hasValidStatus())
                setIcon(ringPassThroughIcon);
            else
                setIcon(unallocatedIcon);
        } else
        if(groupNode.hasValidStatus())
            setIcon(ringDropInsertIcon);
        else
            setIcon(allocatedIcon);
    }

}
