package unnamed;

import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 * Selectable cell of the protection view that can hold child cells.
 */
public interface ProtectionCell extends Selectable {

    /**
     * Gets the Swing component of this cell.
     * 
     * @return  the component
     */
    JComponent getComponent();
    
    /**
     * Sets the label position.
     * 
     * @param   spacing     the label position
     */
    void setSpacing(int spacing);
    
    /**
     * Sets the layout mode.
     * 
     * @param   layoutMode      the mode desired
     */
    void setLayoutMode(int layoutMode);

    /**
     * Sets the given component as the detail component for this cell.
     * 
     * @param   component       the detail component
     */
    void setDetailComponent(JComponent component);
    
    /**
     * Applies the given style to this cell.
     * 
     * @param   severity        the style
     */
    void setStyle(Severity severity);
    
    /**
     * Sets the selected state.
     * 
     * @param   selected        true to select, or false otherwise
     */
    void setSelectedFlag(boolean selected);
    
    /**
     * Adds a click listener.
     * 
     * @param   listener        the listener
     */
    void addClickListener(MouseListener listener);
    
    /**
     * Clears the custom text of this cell.
     * 
     * @param   text        the text
     */
    void clearText(String text);

    /**
     * Updates the child cells from the given model and selections.
     * 
     * @param   model           the model
     * @param   leftSelection   the first selection
     * @param   rightSelection  the second selection
     */
    void updateCells(
        final SelectionModel model, Object leftSelection, Object rightSelection);

    /**
     * Gets the component that shows the name.
     * 
     * @return  the name component
     */
    JComponent getNameComponent();
    
    /**
     * Gets the child box, or null if there is none.
     * 
     * @return  child box or null
     */
    ProtectionCell getChild();
}
