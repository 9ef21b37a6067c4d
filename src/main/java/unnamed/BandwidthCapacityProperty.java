/*
 * Reads and writes one line's capacity, modulation code and bandwidth as three integer objects,
 * with CapacityModulation as the local copy. reset queues the reads and sendUpdate queues writes
 * built from the local copy. apply decodes the answers back into the local copy, then calls
 * complete.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class BandwidthCapacityProperty extends ActionCommand {

	private final CapacityModulation line;

	private static final BigDecimal THOUSAND = new BigDecimal(BigInteger
			.valueOf(1000L), 0);

	public BandwidthCapacityProperty(String name, Bus bus, CommandKey key, CapacityModulation line) {
		super(name, bus, key);
		Preconditions.requireNotNull(line);
		this.line = line;
	}

	/**
	 * The query order 17, 13, 14 fixes where the answers land in apply: [0] is bandwidth
	 * in thousandths, [1] is the modulation code and [2] is the capacity code.
	 */
	public final void reset(Transaction l) {
		l.add(new IntegerObject(readTarget(), 17, 0));
		l.add(new IntegerObject(readTarget(), 13, 0));
		l.add(new IntegerObject(readTarget(), 14, 0));
	}

	public final void sendUpdate(Transaction l) {
		IntegerObject integerobject;
		(integerobject = new IntegerObject(writeTarget(), 14, 0)).value = line
				.getCapacity().code;
		l.add(integerobject);
		(integerobject = new IntegerObject(writeTarget(), 13, 0)).value = line
				.getModulation().getModulationCode();
		l.add(integerobject);
		(integerobject = new IntegerObject(writeTarget(), 17, 0)).value = (int) line
				.getModulation().bandwidth.multiply(THOUSAND).longValue();
		l.add(integerobject);
	}

	public final void apply(Object[] objects) {
		// Capacity is applied before modulation. Each is decoded on its own, so a bad code in one
		// does not block the other.
		applyCapacity(objects[2]);
		applyBandwidth(objects[0], objects[1]);
		complete();
	}

	private void applyBandwidth(Object obj, Object obj1) {
		BigDecimal bigdecimal = ByteUtil
				.fromThousandths(((IntegerObject) obj).value);
		IntegerObject integerobject = (IntegerObject) obj1;
		try {
			Modulation modulation = Modulation.create(
					integerobject.value, bigdecimal);
			line.setModulation(modulation);
		} catch (IllegalArgumentException illegalargumentexception) {
			StringBuffer sb = new StringBuffer();
			sb.append("Unknown (").append(integerobject.value).append(", ")
					.append(bigdecimal).append(")");
			reportInvalidValue("Bandwidth/Modulation", sb.toString(), line
					.getModulation().name);
		}
	}

	private void applyCapacity(Object obj) {
		IntegerObject integerobject = (IntegerObject) obj;
		try {
			Capacity capacity = Capacity.fromCode(integerobject.value);
			line.setCapacity(capacity);
		} catch (IllegalArgumentException illegalargumentexception) {
			// Unlike modulation, a bad capacity code replaces the current value with UNKNOWN.
			line.setCapacity(Capacity.UNKNOWN);
			StringBuffer sb = new StringBuffer();
			sb.append("Unknown (").append(integerobject.value).append(")");
			reportInvalidValue("Capacity", sb.toString(), Capacity.UNKNOWN.name);
		}
	}
}
