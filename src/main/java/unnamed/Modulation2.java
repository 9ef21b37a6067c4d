/*
 * A fixed set of twelve modulation constants, each with a display name and a numeric code from 0
 * to 11. fromCode maps a code back to its shared constant. Equality needs both the code and the
 * name to match. Ordering follows the numeric code.
 */
package unnamed;

public final class Modulation2 implements Comparable {
	public static final Modulation2 NONE = new Modulation2("None", 0);
	public static final Modulation2 FSK4 = new Modulation2("4FSK", 1);
	public static final Modulation2 FSK8 = new Modulation2("8FSK", 2);
	public static final Modulation2 FSK16 = new Modulation2("16FSK", 3);
	public static final Modulation2 QPSK = new Modulation2("QPSK", 4);
	public static final Modulation2 PSK8 = new Modulation2("8PSK", 5);
	public static final Modulation2 QAM16 = new Modulation2("16QAM", 6);
	public static final Modulation2 QAM32 = new Modulation2("32QAM", 7);
	public static final Modulation2 QAM64 = new Modulation2("64QAM", 8);
	public static final Modulation2 QAM128 = new Modulation2("128QAM", 9);
	public static final Modulation2 QAM256 = new Modulation2("256QAM", 10);
	public static final Modulation2 QAM512 = new Modulation2("512QAM", 11);
	public final String name;
	/**
	 * Numeric code that fromCode switches on and compareTo orders by.
	 */
	public final int modulation;

	private Modulation2(String name, int modulation) {
		assert name != null;
		this.name = name;
		this.modulation = modulation;
	}

	public final String toString() {
		return new StringBuffer("ModulationSetting [").append("name=").append(name).append(", modulation=").append(modulation)
				.append("]").toString();
	}

	/**
	 * Two instances are equal only when both the code and the name match.
	 */
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Modulation2)) {
			return false;
		}
		Modulation2 rhs = (Modulation2) obj;
		if (modulation != rhs.modulation) {
			return false;
		}
		if (!name.equals(rhs.name)) {
			return false;
		}
		return true;
	}

	public final int hashCode() {
		// Combines the same two fields that equals compares, so equal instances hash alike.
		return (29 * name.hashCode()) + modulation;
	}

	/**
	 * Returns the shared constant for a code, for example 6 gives QAM16, so callers can compare
	 * the result with ==.
	 */
	public static Modulation2 fromCode(int code) {
		Modulation2 result = null;
		switch (code) {
		case 0:
			result = Modulation2.NONE;
			break;
		case 1:
			result = FSK4;
			break;
		case 2:
			result = FSK8;
			break;
		case 3:
			result = FSK16;
			break;
		case 4:
			result = QPSK;
			break;
		case 5:
			result = PSK8;
			break;
		case 6:
			result = QAM16;
			break;
		case 7:
			result = QAM32;
			break;
		case 8:
			result = Modulation2.QAM64;
			break;
		case 9:
			result = QAM128;
			break;
		case 10:
			result = QAM256;
			break;
		case 11:
			result = Modulation2.QAM512;
			break;
		default:
			// Any code outside 0 to 11, such as 12 or -1, throws this exception, carrying the code
			// in its message.
			throw new InvalidDurationException("Unknown modulation modulationCode - " + code);
		}
		return result;
	}

	public final int compareTo(Object arg0) {
		// Subtracting codes gives the sign of the order: QPSK against QAM16 is 4 - 6 = -2, so QPSK
		// sorts first. Codes are small, so this cannot overflow. A non-Modulation2 argument throws
		// ClassCastException.
		return modulation - ((Modulation2) arg0).modulation;
	}
}
