/*
 * Adapts a BigDecimalRange to Swing's spinner model. The bounds, step size and current value all
 * live in that one range object. Each setter forwards to the range and calls fireStateChanged only
 * when the stored value differs. Next and previous values are computed from the step and clamped
 * to the bounds without touching the current value.
 */
package unnamed;

import java.math.BigDecimal;

import javax.swing.AbstractSpinnerModel;

// Spinner model over BigDecimal values with bounds and a step size.
// Fires a change event only when a setting actually changes.
public final class BigDecimalSpinnerModel extends AbstractSpinnerModel {

    // Holds the bounds, the step size and the current value.
    private final BigDecimalRange numberRange = new BigDecimalRange
            (BigDecimal.valueOf(0, 0), BigDecimal.valueOf(10, 0), BigDecimal.valueOf(1, 0),
                    3
                    , true);

    // ctor.
    public BigDecimalSpinnerModel() {

        super();
    }

    public final void setMaximum(Comparable maximum) {

        Preconditions.requireNotNull(maximum);
        Preconditions.requireInstance(java.math.BigDecimal.class, maximum);

        BigDecimal nu = (BigDecimal) maximum;
        // Uses equals, so a value equal in magnitude but different in scale, such as 10.0 against
        // 10, still counts as a change and fires an event.
        if (!nu.equals(this.numberRange.upper)) {

            this.numberRange.setUpper(nu);

            fireStateChanged();
        }
    }

    public final Comparable getMaximum() {

        Comparable result = null;
        result = this.numberRange.upper;
        return result;
    }

    public final void setMinimum(Comparable minimum) {

        Preconditions.requireNotNull(minimum);
        Preconditions.requireInstance(java.math.BigDecimal.class, minimum);

        BigDecimal nu = (BigDecimal) minimum;
        // As in setMaximum, equals is scale-sensitive, so 0.0 replacing 0 is forwarded and fires.
        if (!nu.equals(this.numberRange.lower)) {

            this.numberRange.setLower(nu);

            fireStateChanged();
        }
    }

    public final Comparable getMinimum() {

        Comparable result = null;
        result = this.numberRange.lower;
        return result;
    }

    public final void setStepSize(BigDecimal stepSize) {

        Preconditions.requireNotNull(stepSize);

        if (!stepSize.equals(this.numberRange.stepSize)) {

            this.numberRange.setStepSize(stepSize, 3);

            fireStateChanged();
        }
    }

    public final BigDecimal getStepSize() {

        BigDecimal result = null;
        result = this.numberRange.stepSize;
        return result;
    }

    public final Object getValue() {

        Object result = null;

        result = this.numberRange.current;

        return result;
    }

    // Rejected values are ignored; a change event fires only if the value changed.
    public final void setValue(Object value) {

        Preconditions.requireNotNull(value);
        Preconditions.requireInstance(java.math.BigDecimal.class, value);

        // The old value is kept so the outcome can be judged by comparing it with what the range
        // holds afterwards, whether setCurrent accepts the value or throws.
        final BigDecimal nu = this.numberRange.current;

        try {

            this.numberRange.setCurrent((BigDecimal) value);

        } catch (Exception e) {
        }

        // compareTo ignores scale, so 2.50 replacing 2.5 fires no event, unlike the equals checks
        // in the bound setters.
        if (nu.compareTo(this.numberRange.current) != 0) {

            fireStateChanged();
        }
    }

    public final Object getPreviousValue() {

        return advance(false);
    }

    public final Object getNextValue() {

        return advance(true);
    }

    // Computes the value one step up or down from the current one.
    private BigDecimal advance(boolean forward) {

        BigDecimal o = null;

        final int scale = 0;
        final int v = forward ? 1 : -1;

        final BigDecimal vB = BigDecimal.valueOf(v, scale);

        // Signed step.
        final BigDecimal adj = this.numberRange.stepSize.multiply(vB);

        // This only computes a candidate; current is left unchanged here.
        BigDecimal nxt = this.numberRange.current.add(adj);

        // Keep the result within the bounds.
        nxt = nxt.max(this.numberRange.lower);
        // Clamping with max then min: current 9.5, step 1 and upper 10 give 10.5, then 10. At a
        // bound the bound itself is returned rather than null.
        nxt = nxt.min(this.numberRange.upper);

        o = nxt;
        return o;
    }

    public final String toString() {

        StringBuffer b = new StringBuffer();

        b.append("SpinnerBigDecimalModel");
        b.append("[");
        b.append(this.numberRange.toString());

        return b.toString();
    }

}
