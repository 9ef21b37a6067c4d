/*
 * Reads one modulation power capability row and adds it to a PowerCapabilities table as a
 * modulation with a minimum and maximum power of unknown capacity. reset zeroes the counter,
 * clears the table and requests three fields; apply parses the reply as rule index 0 and always
 * finishes. Values that cannot be parsed fall back to defaults and are reported as invalid, so the
 * row is still added.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class ModPowerCapabilityParser extends ActionCommand {

  private PowerCapabilities target = null;
  private int counter;

  public ModPowerCapabilityParser(String name, Bus bus, CommandKey commandKey, PowerCapabilities target) {
    super(name, bus, commandKey);
    Preconditions.requireNotNull(target);
    this.target = target;
  }

  public final void reset(Transaction txn) {
    this.counter = 0;
    target.clear();
    writeCapabilityFields(txn);
  }

  private void writeCapabilityFields(Transaction txn) {
    // All three fields are requested with the counter value, which reset sets to 0.
    txn.add(new IntegerObject(readTarget(), 13, counter));
    txn.add(new IntegerObject(readTarget(), 128, counter));
    txn.add(new IntegerObject(readTarget(), 127, counter));
  }

  public final void apply(Object[] params) {
    addCapability(0, params);
    finish();
  }

  private void addCapability(int index, Object[] params) {
    Modulation2 mod = parseModulation(params[0], index);
    BigDecimal min = parsePower(params[1], index, true);
    BigDecimal max = parsePower(params[2], index, false);

    target.addRange(mod, Capacity.UNKNOWN, min, max);
  }

  /**
   * The raw integer is read as tenths, so 235 becomes 23.5 with scale 1. If conversion throws,
   * PowerLimits.MINIMUM or MAXIMUM is used, chosen by isMin, and the report shows the raw value
   * and the fallback's integer part.
   */
  private BigDecimal parsePower(Object o, int ruleIndex, boolean isMin) {
    IntegerObject obj = (IntegerObject)o;
    BigDecimal power = null;
    try {
      power = new BigDecimal(BigInteger.valueOf(obj.value), 1);
    } catch (Exception e) {
      String type;
      if (isMin) {
        power = PowerLimits.MINIMUM;
        type = " Minimum Power";
      } else {
        power = PowerLimits.MAXIMUM;
        type = " Maximum Power";
      }

      reportInvalidValue(new StringBuffer().append("Modulation Power Capabilites ").append(ruleIndex).append(type).toString(), new StringBuffer().append("Unknown (").append(obj.value).append(")").toString(), power.intValue() + "");
    }
    return power;
  }

  /**
   * An unknown modulation code becomes Modulation2.NONE, and the report names the rule index and
   * the raw code.
   */
  private Modulation2 parseModulation(Object o, int index) {
    IntegerObject obj = (IntegerObject)o;
    Modulation2 mod = null;
    try {
      mod = Modulation2.fromCode(obj.value);
    } catch (Exception e) {
      mod = Modulation2.NONE;
      reportInvalidValue(new StringBuffer().append("Modulation Power Capabilites ").append(index).append(" Modulation").toString(), new StringBuffer().append("Unknown (").append(obj.value).append(")").toString(), mod.name + "");
    }
    return mod;
  }

}
