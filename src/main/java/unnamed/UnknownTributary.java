/*
 * Represents a tributary unit of an unrecognized kind that exposes no tributary interfaces.
 * getChildCount is 0, and the per-index accessors call checkIndex, then assert false, returning
 * null or an empty string when assertions are off. Its type follows isProtected.
 */
package unnamed;

public final class UnknownTributary extends DeviceStatus implements TributaryView {

    public UnknownTributary(String name, Bus bus, Config2 config2, ComponentHost productSet) {
        super(name, bus, config2, productSet);
    }

    public final void attach(Node child) {
        // Only DAC children are expected, and this is checked by assertion alone.
        assert child.getUnitType() == UnitComponentType.DAC;
        super.attach(child);
    }

    public final UnitComponentType getType() {
        return isProtected() ? UnitComponentType.protectedTributary : UnitComponentType.tributary;
    }

    public final int getChildCount() {
        return 0;
    }

    public final InterfaceType getTributary(int i) {
        checkIndex(i);
        assert false;
        return null;
    }

    public final String getTributaryName(int i) {
        checkIndex(i);
        assert false;
        return "";
    }

    public final String getDescription() {
        return "Unknown Tributary";
    }

    public final String getProtectedDescription() {
        return "Unknown Protected Tributary";
    }
}
