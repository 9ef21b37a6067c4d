package unnamed;

// One calibration record of a radio: slopes, values and power limits as the terminal reports them.
public final class Calibration {
    public long jmp;
    public double lte;
    public long snSlope;
    public double snValue;
    public long modSlope;
    public double modValue;
    public long maxPower;
    public long minModPower;
    public long minSnPower;

    public boolean equals(Object obj) {
        if (!(obj instanceof Calibration)) {
            return false;
        }
        Calibration c = (Calibration) obj;
        return jmp == c.jmp && lte == c.lte && snSlope == c.snSlope && snValue == c.snValue && modSlope == c.modSlope
                && modValue == c.modValue && maxPower == c.maxPower && minModPower == c.minModPower
                && minSnPower == c.minSnPower;
    }

    public int hashCode() {
        return java.util.Arrays.hashCode(new double[] {jmp, lte, snSlope, snValue, modSlope, modValue, maxPower, minModPower, minSnPower});
    }
}
