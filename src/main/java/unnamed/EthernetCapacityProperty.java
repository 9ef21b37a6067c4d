/*
 * Reads and writes one Ethernet capacity setting as a single integer object, mirrored in a
 * SpeedSelector. apply decodes the returned code into a speed. If decoding throws any exception,
 * the current speed stays as it is and is reported as the value in use. complete runs in both
 * cases.
 */
package unnamed;

public final class EthernetCapacityProperty extends ActionCommand {

	private SpeedSelector target = null;

	public EthernetCapacityProperty(String name, Bus bus, CommandKey key, SpeedSelector target) {
		super(name, bus, key);
		if (target == null)
			throw new NullPointerException();
		this.target = target;
	}

	public final void reset(Transaction l) {
		l.add(new IntegerObject(readTarget(), 431, 0));
	}

	public final void sendUpdate(Transaction l) {
		IntegerObject integerobject;
		(integerobject = new IntegerObject(writeTarget(), 431, 0)).value = target
				.getSpeed().code;
		l.add(integerobject);
	}

	public final void apply(Object[] objects) {
		IntegerObject integerobject;
		int i = (integerobject = (IntegerObject) objects[0]).value;
		try {
			target.setSpeed(SignalType.fromCode(i));
		} catch (Exception ex) {
			StringBuffer sb = new StringBuffer();
			sb.append("Unknown (").append(i).append(")");
			reportInvalidValue("Ethernet Capacity Type", sb.toString(), target.getSpeed()
					.toString());
		}
		complete();
	}
}
