/*
 * A fixed set of component kinds. Each kind has a type name, a variant, an icon file, a label, an
 * optional group, a monitored flag, an optional event OID range, and an optional event OID. The
 * constructor adds each non-null event OID to one shared static set, which hasEventOid queries.
 * Static fields initialize in the order they appear, so the OID set must come before the
 * constants, and the card-type arrays and sets must come after them. isInstallable and isRedundant
 * test membership in those sets. configureLinkLabels changes the icon and label of two shared
 * constants for every user.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;

import wmt.common.framework.EventOID;

public final class UnitComponentType extends IconItem {

	/**
	 * Declared before every constant because the constructor adds to it. If it came later, it
	 * would still be null when the first constant is built.
	 */
	private static final Set eventOids = new HashSet();

	/**
	 * Only NCC and ODU are built with monitored set to true.
	 */
	public static final UnitComponentType NCC = new UnitComponentType("NCC", "comp_ncc.png", "Node Controller Card",
			ComponentGroup.CONTROLLER, true, new EventOidRange("1.2", "1.2.999", "2.0", "2.999"), new EventOID("2.2.1"));

	public static final UnitComponentType RAC = new UnitComponentType("RAC", "comp_rac.png", "Radio Access Card",
			ComponentGroup.MODULE, false, new EventOidRange("1.3", "1.3.999", "2.3", "2.3.999"), new EventOID("2.3.1"));

	public static final UnitComponentType DAC = new UnitComponentType("DAC", "comp_dac.png",
			"Data Access Card", ComponentGroup.MODULE, false, new EventOidRange("1.4", "1.4.999", "2.4",
					"2.4.999"), new EventOID("2.4.1"));

	/**
	 * Uses the eight-argument constructor, so it shares the type name "DAC" and differs only by
	 * variant.
	 */
	public static final UnitComponentType DAC_ES = new UnitComponentType("DAC", "DAC ES",
			"comp_dac.png", "Ethernet Data Access Card", ComponentGroup.MODULE, false, new EventOidRange("1.7",
					"1.7.999", "2.7", "2.7.999"), new EventOID("2.7.1"));

	public static final UnitComponentType DAC_GE = new UnitComponentType("DAC", "DAC GE", "comp_dac.png",
			"Ethernet Data Access Card", ComponentGroup.MODULE, false, new EventOidRange("1.12", "1.12.999",
					"2.12", "2.12.999"), new EventOID("2.12.1"));

	public static final UnitComponentType DAC_155OM = new UnitComponentType("DAC", "DAC 155oM",
			"comp_dac.png", "SDH-Multiplex Data Access Card", ComponentGroup.MODULE, false, new EventOidRange(
					"1.10", "1.10.999", "2.10", "2.10.999"), new EventOID("2.10.1"));

	/**
	 * ODU passes the same pair of strings for both halves of its range and no event OID, so it
	 * adds nothing to eventOids.
	 */
	public static final UnitComponentType ODU = new UnitComponentType("ODU", "comp_odu.png", "Outdoor Unit",
			ComponentGroup.OUTDOOR, true, new EventOidRange("8", "8.999", "8", "8.999"), null);

	/**
	 * Kinds built with null for group, range and event OID make getEventOidRange throw.
	 */
	public static final UnitComponentType IDU = new UnitComponentType("IDU", "comp_idu.png", "IDU", null,
			false, null, null);

	public static final UnitComponentType NPC = new UnitComponentType("NPC", "comp_npc.png",
			"Node Protection Card", ComponentGroup.MODULE, false, new EventOidRange("1.6", "1.6.999", "2.6",
					"2.6.999"), new EventOID("2.6.1"));

	public static final UnitComponentType FAN = new UnitComponentType("FAN", "comp_fan.png", "Fan Card",
			ComponentGroup.FAN, false, new EventOidRange("1.9", "1.9.999", "2.9", "2.9.999"), new EventOID(
					"2.9.1"));

	public static final UnitComponentType RING = new UnitComponentType("RING", "comp_ring.png", "Ring",
			null, false, null, null);

	public static final UnitComponentType protectedLink = new UnitComponentType("LINK",
			"comp_prot_link.png", "Protected Link", null, false, null, null);

	public static final UnitComponentType dualProtectedLink = new UnitComponentType("DUAL LINK",
			"comp_super_prot_link.png", "Dual Protected Link", null, false, null, null);

	/**
	 * A separate instance with the same arguments as RING. isRing accepts either one by identity.
	 */
	public static final UnitComponentType ringAlternate = new UnitComponentType("RING", "comp_ring.png",
			"Ring", null, false, null, null);

	public static final UnitComponentType LINK = new UnitComponentType("LINK", "comp_link.png", "Link", null,
			false, null, null);

	public static final UnitComponentType multiplexedTributary = new UnitComponentType("DATA",
			"comp_dac.png", "Multiplexed Tributary", null, false, null, null);

	public static final UnitComponentType protectedMultiplexedTributary = new UnitComponentType("DATA",
			"comp_prot_dac.png", "Protected Multiplexed Tributary", null, false, null, null);

	public static final UnitComponentType AUX = new UnitComponentType("AUX", "comp_aux.png",
			"Auxiliary Card", ComponentGroup.MODULE, false, new EventOidRange("1.5", "1.5.999", "2.5", "2.5.999"),
			new EventOID("2.5.1"));

	public static final UnitComponentType tributary = new UnitComponentType("DATA", "comp_dac.png",
			"Tributary", null, false, null, null);

	public static final UnitComponentType protectedTributary = new UnitComponentType("DATA",
			"comp_prot_dac.png", "Protected Tributary", null, false, null, null);

	/**
	 * Assigned in the static block below. That block runs in text order, after ringAlternate and
	 * before TERMINAL.
	 */
	public static final UnitComponentType BRANCH;

	static {
		// a branch of the unit tree (NodeFilter) is a path
		BRANCH = new UnitComponentType("PATH", "comp_link.png", "Path", null, false, null, null);
	}

	public static final UnitComponentType TERMINAL = new UnitComponentType("TERMINAL", "comp_ncc.png",
			"Terminal", null, false, null, null);

	public static final UnitComponentType NONE = new UnitComponentType("NONE", "comp_unexpected.png",
			"None", null, false, null, null);

	/**
	 * Built after every constant it lists, so none of its entries is null.
	 */
	private static final UnitComponentType[] cardTypes = new UnitComponentType[] { ODU, RAC, DAC, DAC_ES,
			DAC_GE, DAC_155OM, FAN, NCC, NPC, AUX };

	/**
	 * Kinds that count as installable. IDU, LINK and the tributary kinds are not in it.
	 */
	private static final Set cardTypeSet = new HashSet(Arrays.asList(cardTypes));

	/**
	 * A subset of the card types holding only FAN and NPC.
	 */
	private static final Set redundantCardTypeSet = new HashSet(Arrays.asList(new UnitComponentType[] { FAN,
			NPC }));

	/**
	 * Equal to the type name unless the eight-argument constructor was given a distinct variant,
	 * as DAC_ES is.
	 */
	public final String variant;

	// Nested, so the top-level name ComponentGroup stays free for the Swing enable-group.
	public enum ComponentGroup { CONTROLLER, MODULE, OUTDOOR, FAN }

	public final ComponentGroup group;

	public final boolean monitored;

	private final EventOidRange eventOidRange;

	/**
	 * Filled on the first call to getSmallIcon and reused afterwards.
	 */
	private ImageIcon smallIcon;

	private UnitComponentType(String typeName, String iconFileName, String label, ComponentGroup group,
			boolean monitored, EventOidRange oidRange, EventOID eventId) {
		// Uses the type name as the variant.
		this(typeName, typeName, iconFileName, label, group, monitored, oidRange, eventId);
	}

	private UnitComponentType(String typeName, String variant, String iconFileName, String label,
			ComponentGroup group, boolean monitored, EventOidRange oidRange, EventOID eventId) {
		super(typeName, iconFileName, label);
		this.variant = variant;
		this.group = group;
		this.monitored = monitored;
		this.eventOidRange = oidRange;
		// Kinds built without an event OID leave the shared set unchanged.
		if (eventId != null) {
			eventOids.add(eventId);
		}
	}

	/**
	 * Returns a new array with the same twelve kinds whatever the instance. RING, the tributary
	 * kinds, TERMINAL and NONE are not among them.
	 */
	public final IconItem[] getChildren() {
		return new IconItem[] { UnitComponentType.NCC, UnitComponentType.RAC, UnitComponentType.DAC,
				UnitComponentType.DAC_ES, UnitComponentType.DAC_GE, UnitComponentType.DAC_155OM,
				UnitComponentType.ODU, UnitComponentType.IDU, UnitComponentType.NPC, UnitComponentType.FAN,
				UnitComponentType.LINK, UnitComponentType.AUX

		};
	}

	public final boolean isInstallable() {
		return cardTypeSet.contains(this);
	}

	public final boolean isRedundant() {
		return redundantCardTypeSet.contains(this);
	}

	public final EventOidRange getEventOidRange() {
		// Throws for any kind built with a null range, such as IDU, RING or TERMINAL.
		if (eventOidRange == null) {
			throw new IllegalStateException(new StringBuffer().append(name).append(
					" component does not have an event OID range!").toString());
		}
		return eventOidRange;
	}

	/**
	 * Changes the shared LINK and tributary constants, so every holder of them sees the new icon
	 * and label.
	 */
	public static void configureLinkLabels(boolean protectedLinks) {
		if (protectedLinks) {
			LINK.configure("comp_prot_link.png", "Unit Protected Link");
			tributary.configure("comp_prot_dac.png", "Unit Protected Tributary");
		} else {
			LINK.configure("comp_link.png", "Link");
			tributary.configure("comp_dac.png", "Tributary");
		}
	}

	public final ImageIcon getSmallIcon() {
		if (smallIcon == null) {
			// Scaled to 0.7 of the base icon once and then cached.
			smallIcon = loadIcon(0.7f);
		}
		return smallIcon;
	}

	public final ImageIcon loadIcon(float scalingFactor) {
		// Scales the inherited icon field by the given factor on every call, without caching.
		return IconLoader.scaleIcon(scalingFactor, icon);
	}

	public static boolean hasEventOid(EventOID eventOid) {
		// Checks only the OIDs added by constructors, for example RAC's "2.3.1". Kinds with a null
		// event OID add none.
		return eventOids.contains(eventOid);
	}

	public final boolean isRing() {
		// Compares by identity, so both ring instances count as a ring.
		return this == RING || this == ringAlternate;
	}
}
