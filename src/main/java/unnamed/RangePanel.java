package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Two spinners editing the limits of the protection pair selected for a bus.
public final class RangePanel extends AbstractItem {

    // Model holding the protection pairs.
    private final ProtectionModel model;

    // Values spinner.
    public final BigDecimalSpinnerModel lowerSpinner =
            new BigDecimalSpinnerModel();
    public final BigDecimalSpinnerModel upperSpinner =
            new BigDecimalSpinnerModel();

    // Shared change listener for both spinners.
    private final SpinnerChangeListener changeListener =
            new SpinnerChangeListener();

    // Bus whose pair is edited.
    private final Bus2 bus;

    // number format.
    public final DecimalFormat format = new DecimalFormat();

    public RangePanel(ProtectionModel dataModel,
            Bus2 sel, ViewContext viewCtx) {

        super(viewCtx);

        Preconditions.requireNotNull(dataModel, sel);

        this.model = dataModel;
        this.bus = sel;

        // Tracking and listening to the model routes its changes to onChange.
        addDependency(this.model);
        observe((Observable) this.model);

        // Static initializations.
        initSpinners();
        initFormat();
    }


    // Reports the protection type of the bus.
    public final ProtectionType getMode() {

        ProtectionType m = model.getType(bus);
        return m;
    }

    // Loads the spinner values before activation.
    public final void activate() {

        // A non-protected bus has no pair limits to load, so the spinners keep their values.
        if (isModeSet()) {

            syncSpinners();
        }

        super.activate();
    }

    public final void onChange(ChangeEvent2 e) {

        // This panel notifies its own listeners before passing the event to the base class.
        fireChanged();

        super.onChange(e);
    }

    // Pulls the model's limits into the spinners without echoing them back.
    private void syncSpinners() {

        // Check if the underlying model has performed its initial load.
        if (model.isReady()) {

            // Unregister
            lowerSpinner.removeChangeListener(changeListener);
            // Both spinners are detached before either value is set, so loading does not write the
            // values back to the model through onSpinnerChange.
            upperSpinner.removeChangeListener(changeListener);

            // Update
            lowerSpinner.setValue(
                    model.getLimitFor((Bus2) currentPair().getSecondaryContext()));
            // The lower spinner uses the pair's secondary context and the upper its tertiary one;
            // onSpinnerChange writes back to the same contexts.
            upperSpinner.setValue(
                    model.getLimitFor((Bus2) currentPair().getTertiaryContext()));

            // Register
            lowerSpinner.addChangeListener(changeListener);
            // Listeners are reattached only after both values are loaded.
            upperSpinner.addChangeListener(changeListener);
        }
    }

    // Resolves the active pair from the shared model.
    private ProtectionPair currentPair() {

        // The pair is looked up on every use, so a pair replaced in the model is picked up.
        return model.pairFor(bus);
    }

    // Initializes spinners.
    private void initSpinners() {

        // valueOf(1, 1) is a step of 0.1, and valueOf(120, 1) is 12.0.
        this.lowerSpinner.setStepSize(BigDecimal.valueOf(1, 1));
        this.lowerSpinner.setMaximum(BigDecimal.valueOf(120, 1));
        this.lowerSpinner.setMinimum(BigDecimal.valueOf(0, 1));

        this.upperSpinner.setStepSize(BigDecimal.valueOf(1, 1));
        this.upperSpinner.setMaximum(BigDecimal.valueOf(120, 1));
        this.upperSpinner.setMinimum(BigDecimal.valueOf(0, 1));
    }

    // init numeric pattern.
    private void initFormat() {

        // One decimal
        this.format.applyPattern("0.0");
    }

    // Predicate: the bus has a protection type other than non-protected.
    private boolean isModeSet() {

        // Any type other than NON_PROTECTED counts as set, including null.
        boolean b = true;
        if (this.model.getType(bus)
                ==
                ProtectionType.NON_PROTECTED) {

            b = false;
        }
        return b;
    }

    // Writes a changed spinner value back to the model.
    private void onSpinnerChange(ChangeEvent e) {

        // Determine which spinner changed.
        Object ceSrc = e.getSource();
        if (ceSrc == lowerSpinner) {

            model.setLimitFor(
                    currentPair().getSecondaryContext(),
                    (BigDecimal) lowerSpinner.getValue());

        } else
        if (ceSrc == upperSpinner) {

            model.setLimitFor(
                    currentPair().getTertiaryContext(),
                    (BigDecimal) upperSpinner.getValue());

        } else {

            // Only the two spinners register this listener.
            assert false;
        }
    }

    private final class SpinnerChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {

            onSpinnerChange(e);
        }
    }

}
