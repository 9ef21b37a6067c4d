package unnamed;

/**
 * Item that controls a primary value source and a secondary mode source
 * together.
 */
public final class PairedProtection 
    extends AbstractItem implements ValueSource, ModeControl, Adjustable {

    /**
     * While the secondary is enabled, its mode may differ from OFF only when the primary value is
     * zero.
     */
    private PrimaryEndpoint primary;
    
    private ModeControl secondary;

    /**
     * Creates a new PairedProtection object.
     * 
     * @param   primary         the primary source
     * @param   secondary       the secondary source
     * @param   context         the view context
     */
    public PairedProtection(PrimaryEndpoint primary, SecondaryEndpoint secondary,
        ViewContext context)
    {
        super(context);
        Preconditions.requireNotNull(primary,secondary);
        this.primary = primary;
        this.secondary = secondary;
        addDependency(primary);
        addDependency(secondary);
        // Both sources must also implement Observable, or these casts fail.
        observe((Observable) primary);
        observe((Observable) secondary);
    }

    /**
     * Notifies on any source change.
     * 
     * @param   event       the event
     */
    public final void onChange(ChangeEvent2 event) {
        super.onChange(event);
        fireChanged();
    }

    /**
     * Obtains the value from the primary source.
     * 
     * @return  the value of the primary source
     */
    public final Amount getValue() {
        return primary.value;
    }
    
    /**
     * Sets the value in the primary source.
     * 
     * @param   value           the value in primary units
     */
    public final void setValue(Amount value) {
        
        // When disabled, the value is written unchecked and the secondary mode is left alone.
        if(isEnabledFlag()) {
            value = adjustValue(value);
        }
        primary.setValue(value);
        fireChanged();
    }

    private Amount adjustValue(Amount value) {
        
        // A non-zero value switches the secondary OFF before the primary changes, so the pair
        // never holds both.
        if(!value.equals(Amount.ZERO)) {
            secondary.setMode(Mode.OFF);
        }
        return value;
    }
    
    /**
     * Obtains the mode from the secondary source, if enabled.
     * 
     * @return  the secondary source's mode if enabled, or OFF if disabled
     */
    public final Mode getMode() {
        
        if(isEnabledFlag()) {
            return secondary.getMode();
        }
        else {
            return Mode.OFF;
        }
    }

    /**
     * Sets the mode on the secondary source, if enabled.
     * A mode other than OFF requires the primary value to be zero.
     * 
     * @param   mode        desired mode for secondary source
     */
    public final void setMode(Mode mode) {
        
        // Ignored without error when disabled; getMode then reports OFF.
        if(!isEnabledFlag()) {
            return;
        }
        if(!mode.equals(Mode.OFF) && !primary.value.equals(Amount.ZERO)) {
            throw new InvalidDurationException();
        }
        secondary.setMode(mode);
        fireChanged();
    }

    /**
     * Queries whether the secondary source is enabled.
     * 
     * @return  true if the secondary source is enabled
     */
    public final boolean isEnabledFlag() {
        return secondary.isEnabledFlag();
    }
}
