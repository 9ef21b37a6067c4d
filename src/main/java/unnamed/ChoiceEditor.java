/*
 * An immutable cell editor configuration. It holds a copied array of allowed values and two flags,
 * and compares by content.
 */
package unnamed;

import java.util.Arrays;

public final class ChoiceEditor implements CellEditor {

    public final Object values[];
    
    public final boolean editable;
    
    public final boolean required;
    
    public ChoiceEditor(Object[] legalValues) {
        this(legalValues, true, false);
    }
    
    public ChoiceEditor(Object[] legalValues, boolean editable, boolean required) {
        Preconditions.requireNotNull(legalValues, false);
        // Copying the array means later changes to the caller's array do not change the allowed
        // values.
        values = new Object[legalValues.length];
        System.arraycopy(legalValues, 0, values, 0, legalValues.length);
        this.editable = editable;
        this.required = required;
    }
    
    public final boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof ChoiceEditor)) return false;
        final ChoiceEditor choiceEditor = (ChoiceEditor) o;
        
        if(editable != choiceEditor.editable) return false;
        if(required != choiceEditor.required) return false;
        // Arrays.equals compares element by element, in order, so the same values in a different
        // order are not equal.
        if(!Arrays.equals(values, choiceEditor.values)) return false;
        return true;
    }

    /**
     * Only the two flags feed the hash, which stays consistent with equals. For example, editable
     * true and required false gives 29 * 1 + 0 = 29.
     */
    public final int hashCode() {
        int hash = 29 * (editable ? 1 : 0) + (required ? 1 : 0);
        return hash;
    }
    
    public final String toString() {
        StringBuffer result = new StringBuffer();
        result.append(this.getClass().getName());
        result.append(' ');
        result.append(Arrays.asList(values));      
        return result.toString();
    }
}
