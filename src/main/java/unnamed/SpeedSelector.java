/*
 * Holds a signal type choice, initially E1, and offers the types its provider lists. setSpeed
 * accepts only DS1, E1 or STM1, and notifies listeners only when the value actually changes.
 */
package unnamed;

public final class SpeedSelector extends StatefulTableModel implements SignalTypeModel, ModelNode {

  public SpeedSelector(SignalTypeProvider fc, ViewContext base) {
    super(base);
    speed = SignalType.E1;
    Preconditions.requireNotNull(fc);
    source = fc;
    addDependency((Displayable) source);
  }

  public SignalType[] getSpeeds() {
    return source.getSignalTypes();
  }

  public SignalType getSpeed() {
    return speed;
  }

  public void setSpeed(SignalType signaltype) {
    if (signaltype == null)
      throw new NullPointerException();
    if (signaltype != SignalType.DS1 && signaltype != SignalType.E1 && signaltype != SignalType.STM1)
      throw new IllegalArgumentException();
    if (signaltype.equals(speed)) {
      return;
    } else {
      speed = signaltype;
      notifyChanged(true);
      return;
    }
  }

  private final SignalTypeProvider source;
  private SignalType speed;
}
