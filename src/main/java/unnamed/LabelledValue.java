/*
 * Holds a value together with the label shown for it, its validity result and an optional icon,
 * all fixed at construction. toString returns the label, so anything that prints the object shows
 * the label.
 */
package unnamed;

import javax.swing.Icon;

/**
 * A value with a display label, a validity and an optional icon
 *
 */
public final class LabelledValue{
      
    public final Object value;

    private final ValidityCheckResult kind;
    
    private final String label;
    
    private final Icon icon;
    
    public LabelledValue(Object value, String label, ValidityCheckResult validity){
    	this(value, label, null, validity);
    }

    private LabelledValue(Object value, String label, Icon icon, ValidityCheckResult validity) {
    	// The public constructor always passes a null icon, so hasNoIcon is true for every
    	// instance it builds.
    	Preconditions.requireNotNull(value, validity, label);
    	
        this.value = value;
        
        this.kind = validity;
        
        this.label = label;
        
        this.icon = icon;
    }
    
    public ValidityCheckResult getKind() {
    	return kind;
    }
    
    public Icon getIcon() {
    	return icon;
    }
    
    public boolean hasNoIcon(){
    	return icon == null;
    }
    
    public String toString(){
    	return label;
    }
}
