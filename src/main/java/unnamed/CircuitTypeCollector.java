/*
 * Gathers circuit rate types from a series of integer bus responses and hands them to a sink as a
 * sorted array. reset clears the set and queues a read of object 524. Each apply call adds one
 * decoded rate, and a zero response ends the run by delivering the array and completing the
 * command.
 */
package unnamed;

import java.util.Set;
import java.util.TreeSet;

public final class CircuitTypeCollector extends ActionCommand {
  private final CircuitTypeSink sink;
  /**
   * TreeSet keeps the rates sorted and drops duplicates, so TelecomRate values must be mutually
   * comparable.
   */
  private Set circuitTypes = new TreeSet();
  private boolean warned;

  public CircuitTypeCollector(String request, Bus bus, CommandKey keyGen, CircuitTypeSink l) {
    super(request, bus, keyGen);
    Preconditions.requireNotNull(l);
    this.sink = l;
  }

  public final void reset(Transaction writer) {
    this.setRequestMode(2);
    this.circuitTypes.clear();
    writer.add(new IntegerObject(this.readTarget(), 524));
    // The warning flag is cleared on every reset, so each run can warn once.
    this.warned = false;
  }

  public final void apply(Object[] values) {
    IntegerObject response = (IntegerObject)values[0];
    // Zero is the end marker, not a rate.
    if (response.value == 0) {
      this.deliverTypes();
      return;
    }
    try {
      TelecomRate type = TelecomRate.fromCode(response.value);
      this.circuitTypes.add(type);
    }
    catch (IllegalArgumentException ex) {
      // Unknown codes are skipped, and the warning is shown only once per run.
      if (!this.warned) {
        this.warn("Invalid bus circuit types were detected. Unknown types have been ignored.");
        this.warned = true;
      }
    }
  }

  public final void deliverTypes() {
    // The array is sized to the set, so toArray fills it in place.
    TelecomRate[] circuitTypesArray = new TelecomRate[this.circuitTypes.size()];
    this.sink.setCircuitTypes((TelecomRate[])this.circuitTypes.toArray(circuitTypesArray));
    this.complete();
  }
}
