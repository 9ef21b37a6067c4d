/*
 * Defines the fixed set of protection schemes as constants, each with a display name, a numeric
 * code passed to EncodedType, and an icon loaded when it is built. Ring, tributary and diversity
 * predicates group the constants by identity. The label helpers derive the side names used to tag
 * a component: East and West for rings, Primary and Secondary for other protected types, nothing
 * for the non-protected type. describeAdjustment builds the warning text for joining two
 * components under a type.
 */
package unnamed;

import javax.swing.ImageIcon;

public final class ProtectionType extends EncodedType {
	/**
	 * Lazily cached Class object, filled on first use by the static block or by fromCode.
	 */
	public static Class class$cM;

	static {
		// reads the assertion status before the constants are built
		(class$cM == null ? (class$cM = ProtectionType.class) : class$cM).desiredAssertionStatus();
	}

	/**
	 * Some constants share a display name and icon and differ only by code: Tributary Protection
	 * uses 8 and 10, Tributary Always On uses 9 and 11, and Ring Protection uses 7 and 14.
	 */
	public static final ProtectionType HOT_STANDBY = new ProtectionType("Hot Standby", 2, "comp_prot_link.png");
	public static final ProtectionType FREQUENCY_DIVERSITY = new ProtectionType("Frequency Diversity", 6,
			"comp_prot_link.png");
	public static final ProtectionType SPACE_DIVERSITY = new ProtectionType("Space Diversity", 4, "comp_prot_link.png");
	public static final ProtectionType TRIBUTARY_PROTECTION_8 = new ProtectionType("Tributary Protection", 8,
			"comp_prot_dac.png");
	public static final ProtectionType TRIBUTARY_ALWAYS_ON_9 = new ProtectionType("Tributary Always On", 9,
			"comp_prot_dac.png");
	public static final ProtectionType TRIBUTARY_PROTECTION_10 = new ProtectionType("Tributary Protection", 10,
			"comp_prot_dac.png");
	public static final ProtectionType TRIBUTARY_ALWAYS_ON_11 = new ProtectionType("Tributary Always On", 11,
			"comp_prot_dac.png");
	public static final ProtectionType RING_PROTECTION_7 = new ProtectionType("Ring Protection", 7, "comp_ring.png");
	public static final ProtectionType NON_PROTECTED = new ProtectionType("Non-Protected", 1, "transparent16.gif");
	public static final ProtectionType DUAL_DIVERSITY = new ProtectionType("Dual Diversity (Space with Frequency)", 13,
			"comp_super_prot_link.png");
	public static final ProtectionType RING_PROTECTION_14 = new ProtectionType("Ring Protection", 14, "comp_ring.png");
	// A protected pair of units: the hot standby of two units, or their space diversity.
	public static final ProtectionType PROTECTED = HOT_STANDBY;
	public static final ProtectionType DIVERSITY_PROTECTED = SPACE_DIVERSITY;
	public final ImageIcon icon;
	// The name shown for the type; two types can share one.
	public final String displayName = name;

	private ProtectionType(String s, int i, String s1) {
		super(s, i);
		// The icon is loaded while the constant is being built, during class initialization.
		icon = IconLoader.loadIcon(this, s1);
	}

	/**
	 * Looks a type up by code through the two-argument fromCode using the cached class$cM; an
	 * unknown code throws IllegalArgumentException.
	 */
	public static ProtectionType fromCode(int code) {
		return (ProtectionType) fromCode(class$cM == null ? (class$cM = ProtectionType.class) : class$cM, code);
	}

	public String getPrimaryName() {
		return primaryLabel(this);
	}

	public String getSecondaryName() {
		return secondaryLabel(this);
	}

	public String describeWithPrimary(String s) {
		return appendSuffix(s, getPrimaryName());
	}

	public String describeWithSecondary(String s) {
		return appendSuffix(s, getSecondaryName());
	}

	/**
	 * An empty suffix leaves the base unchanged. For example, describeWithPrimary("Radio 1") gives
	 * "Radio 1 (Primary)" for HOT_STANDBY, "Radio 1 (East)" for a ring type and "Radio 1" for
	 * NON_PROTECTED.
	 */
	private static String appendSuffix(String base, String suffix) {
		StringBuffer sb = new StringBuffer();
		sb.append(base);
		if (!suffix.equals("")) {
			sb.append(" (");
			sb.append(suffix);
			sb.append(")");
		}
		return sb.toString();
	}

	/**
	 * Ring types are checked first, so both ring codes yield East; every other type except
	 * NON_PROTECTED yields Primary.
	 */
	private static String primaryLabel(ProtectionType type) {
		if (type.isRing()) {
			return "East";
		}
		if (type == NON_PROTECTED) {
			return "";
		} else {
			return "Primary";
		}
	}

	private static String secondaryLabel(ProtectionType type) {
		if (type.isRing()) {
			return "West";
		}
		if (type == NON_PROTECTED) {
			return "";
		} else {
			return "Secondary";
		}
	}

	/**
	 * The two higher-coded tributary variants, 10 and 11; isTributaryType covers 8 and 9.
	 */
	public boolean isTributaryAlternate() {
		return this == TRIBUTARY_ALWAYS_ON_11 || this == TRIBUTARY_PROTECTION_10;
	}

	public boolean isRingType() {
		return isRing();
	}

	public boolean usesParallelPath() {
		return this == HOT_STANDBY || this == SPACE_DIVERSITY;
	}

	/**
	 * s1 is the component whose circuits are dropped and whose settings change, and s is the one
	 * kept. One extra sentence is added per group of types. Tributary codes 10 and 11,
	 * DUAL_DIVERSITY and NON_PROTECTED get only the first sentence.
	 */
	public String describeAdjustment(String s, String s1) {
		StringBuffer sb = new StringBuffer();
		sb.append("All circuits connected to ").append(s1).append(
				" will be dropped and circuits connected to ").append(s).append(
				" will automatically connect to the new protected component.");
		if (this == HOT_STANDBY || this == SPACE_DIVERSITY) {
			sb.append(" Frequencies, power, capacity and modulation of ");
			sb.append(s1);
			sb.append(" will be adjusted to match ");
			sb.append(s);
			sb.append(".");
		} else if (this == FREQUENCY_DIVERSITY) {
			sb.append(" Capacity and modulation of ");
			sb.append(s1);
			sb.append(" will be adjusted to match ");
			sb.append(s);
			sb.append(".");
		} else if (this == TRIBUTARY_ALWAYS_ON_9 || this == TRIBUTARY_PROTECTION_8) {
			sb.append(" Tributary settings of ");
			sb.append(s1);
			sb.append(" will be adjusted to match ");
			sb.append(s);
			sb.append(".");
		} else if (isRing()) {
			sb.append(" Bus configuration (eg. E1, DS1) of ");
			sb.append(s1);
			sb.append(" will be adjusted to match ");
			sb.append(s);
			sb.append(".");
		}
		return sb.toString();
	}

	public boolean isTributaryType() {
		return this == TRIBUTARY_ALWAYS_ON_9 || this == TRIBUTARY_PROTECTION_8;
	}

	/**
	 * Only these two constants, not the other tributary or diversity types.
	 */
	public boolean isFrequencyOrTributary() {
		return this == FREQUENCY_DIVERSITY || this == TRIBUTARY_ALWAYS_ON_9;
	}

	public boolean isUnprotected() {
		return this == NON_PROTECTED;
	}

	public boolean isRing() {
		return this == RING_PROTECTION_7 || this == RING_PROTECTION_14;
	}

	/**
	 * DUAL_DIVERSITY is not included.
	 */
	public boolean isDiversityType() {
		return this == FREQUENCY_DIVERSITY || this == HOT_STANDBY || this == SPACE_DIVERSITY;
	}

	/**
	 * A missing class is rethrown as NoClassDefFoundError, with the original exception as its
	 * cause.
	 */
	public static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
