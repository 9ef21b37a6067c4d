/*
 * Reads and writes the device's table of IP interfaces as rows of six fields, and hands the read
 * result to an InterfaceManager. A read starts with reset and asks for one further row with each
 * resend. Each reply goes through apply, which parses the row into a Route in the rows list, and
 * finish replaces the manager's entries with those rows. A write starts with sendUpdate, which
 * takes the manager's current configurations; next then sends one interface per call until all are
 * sent and calls complete. Malformed fields are replaced by defaults and reported, so a read keeps
 * going past a bad value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IpInterfaceConfigurator extends ActionCommand {

	private final InterfaceManager context;

	/**
	 * Row being requested during a read; reset sets it to 0.
	 */
	private int rowIndex;

	/**
	 * One-based position in entries of the interface being written.
	 */
	private int interfaceIndex;

	/**
	 * Parsed rows by one-based interface row, each stored at row minus 1; reset fills it with 18
	 * nulls.
	 */
	private final List rows = new ArrayList();

	/**
	 * Limits the format upgrade warning to once per instance.
	 */
	private boolean upgradeNotified = false;

	private Route[] entries;

	public IpInterfaceConfigurator(final String name, final Bus plan,
			final CommandKey binding, final InterfaceManager context) {
		super(name, plan, binding);
		Preconditions.requireNotNull(context);
		this.context = context;
	}

	/**
	 * The slots must exist before apply runs, because parseRow and fillDefaults use set, which
	 * needs the index to be present already.
	 */
	private void clearRows() {
		rows.clear();
		for (int i = 0; i < 18; ++i) {
			rows.add(null);
		}
	}

	/**
	 * Read requests start at index 0, and each resend advances by one.
	 */
	public final void reset(final Transaction txn) {
		setRequestMode(2);
		// Clears earlier read results before the first request, so rows from a previous read
		// cannot reach finish.
		clearRows();
		rowIndex = 0;
		writeRowFields(txn);
	}

	public final void resend(final Transaction txn) {
		++rowIndex;
		writeRowFields(txn);
	}

	/**
	 * Asks for the same six field ids that writeInterfaceFields fills with type, address, mask,
	 * RIP mode, OSPF flag and OSPF area, all at the current row index.
	 */
	private void writeRowFields(final Transaction txn) {
		txn.add(new IntegerObject(readTarget(), 146, rowIndex));
		txn.add(new OctetStringValue(readTarget(), 145, rowIndex));
		txn.add(new OctetStringValue(readTarget(), 147, rowIndex));
		txn.add(new IntegerObject(readTarget(), 150, rowIndex));
		txn.add(new IntegerObject(readTarget(), 151, rowIndex));
		txn.add(new OctetStringValue(readTarget(), 742, rowIndex));
	}

	public final void sendUpdate(final Transaction txn) {
		interfaceIndex = 1;
		entries = context.getAllConfigurations();
		writeInterfaceFields(txn);
	}

	/**
	 * Example with three entries: sendUpdate sends interface 1, the next two calls send 2 and 3,
	 * and the third call finds 4 past the length and completes.
	 */
	public final void next(final Transaction txn) {
		++interfaceIndex;
		if (interfaceIndex <= entries.length) {
			writeInterfaceFields(txn);
		} else {
			complete();
		}
	}

	private void writeInterfaceFields(final Transaction txn) {
		final Route interfaceRecord = entries[interfaceIndex - 1];
		final IntegerObject odType = new IntegerObject(writeTarget(), 146, interfaceIndex);
		odType.value = interfaceRecord.parent.code;
		txn.add(odType);
		final OctetStringValue odAddress = new OctetStringValue(writeTarget(), 145,
				interfaceIndex);
		odAddress.octets = interfaceRecord.from.toBytes();
		txn.add(odAddress);
		final OctetStringValue odMask = new OctetStringValue(writeTarget(), 147,
				interfaceIndex);
		odMask.octets = interfaceRecord.to.toBytes();
		txn.add(odMask);
		final IntegerObject odRipMode = new IntegerObject(writeTarget(), 150,
				interfaceIndex);
		odRipMode.value = interfaceRecord.handler.value;
		txn.add(odRipMode);
		final IntegerObject odOspfEnabled = new IntegerObject(writeTarget(), 151,
				interfaceIndex);
		odOspfEnabled.value = ByteUtil.fromBoolean(interfaceRecord.enabled);
		txn.add(odOspfEnabled);
		// Only the Ethernet port carries an OSPF area; an inactive manager sends a new default
		// AreaId instead of its stored one.
		if (interfaceRecord.parent == InterfaceType.ETHERNET_PORT) {
			final OctetStringValue odOspfArea = new OctetStringValue(writeTarget(),
					742, interfaceIndex);
			final AreaId cfg = context.isActive() ? context.getConfiguration() : new AreaId();
			odOspfArea.octets = cfg.bytes;
			txn.add(odOspfArea);
		}
	}

	/**
	 * params holds the reply's fields in request order, and the row number comes from the first
	 * field's capability. When row 1 arrives, the rest of the table is prefilled with defaults, so
	 * rows parsed later overwrite them.
	 */
	public final void apply(final Object[] params) {
		final int rowIndex = extractIndex((CapabilityRef) params[0]);
		parseRow(rowIndex, params);
		if (isFirstRow(rowIndex)) {
			fillDefaults();
		}
	}

	private void fillDefaults() {
		Route eth;
		if ((eth = (Route) rows.get(0)) == null) {
			eth = defaultInterface(InterfaceType.ETHERNET_PORT);
			rows.set(0, eth);
			context.setConfiguration(new AreaId());
			final String message = "Incorrect value in ethernet row, setting to defaults";
			warn(message);
		}
		for (int rowIndex = 2; rowIndex <= rows.size(); ++rowIndex) {
			final InterfaceType ifcType = InterfaceType.forRow(rowIndex);
			final Route iface = new Route(ifcType, eth);
			iface.setFrom(new Ipv4Address("0.0.0.0"));
			rows.set(rowIndex - 1, iface);
		}
	}

	private static Route defaultInterface(final InterfaceType ifcType) {
		return new Route(ifcType, Ipv4Address.parse("0.0.0.0"), Ipv4Address.parse("255.255.255.255"), false,
				RipMode.DISABLED, Config.DEFAULT);
	}

	private static boolean isFirstRow(final int rowIndex) {
		if (rowIndex == 1) {
			return true;
		}
		return false;
	}

	/**
	 * The row is stored in the slot of its type's row, not at the requested index. A row whose
	 * type can't be resolved is skipped and its slot keeps its value.
	 */
	private void parseRow(final int rowIndex, final Object[] params) {
		final InterfaceType ifcType = parseType(params[0], rowIndex);
		if (ifcType == null) {
			return;
		}
		final Ipv4Address address = parseIpAddress(params[1], rowIndex);
		final Ipv4Address mask = parseSubnetMask(params[2], rowIndex);
		final RipMode ripMode = parseRipMode(params[3], rowIndex);
		final boolean ospfEnabled = parseOspfEnabled(params[4], rowIndex);
		final int index = ifcType.row;
		final Route iface = new Route(ifcType, address, mask, ospfEnabled, ripMode, Config.DEFAULT);
		if (iface.parent == InterfaceType.ETHERNET_PORT) {
			// The parsed area also decides whether the manager is active: an empty area turns it
			// off.
			final AreaId area = parseArea((OctetStringValue) params[5]);
			context.setConfiguration(area);
			context.setActive(!area.isEmpty());
		}
		rows.set(index - 1, iface);
	}

	private AreaId parseArea(final OctetStringValue field) {
		AreaId area = null;
		try {
			area = new AreaId(field.octets);
		} catch (final IllegalArgumentException ex) {
			area = new AreaId();
			reportInvalidValue("OSPF Area number", field.toString(), area.toString());
		}
		return area;
	}

	/**
	 * An unknown type code falls back to the type that belongs to this row position, which is how
	 * older-format replies are read; null is returned only when that also fails.
	 */
	private InterfaceType parseType(final Object field, final int rowIndex) {
		final IntegerObject typeField = (IntegerObject) field;
		InterfaceType ifcType = null;
		try {
			ifcType = InterfaceType.forCode(typeField.value);
		} catch (final IllegalArgumentException ex) {
			ifcType = InterfaceType.forRow(rowIndex);
			if (ifcType == null) {
				warn("IP Interfaces " + rowIndex + " Interface Type Unknown: " + typeField.toString());
			} else if (!upgradeNotified) {
				warn("IP addressing upgraded to latest format");
				upgradeNotified = true;
			}
		}
		return ifcType;
	}

	private boolean parseOspfEnabled(final Object field, final int rowIndex) {
		boolean ospfEnabled = false;
		final IntegerObject odOspfEnabled = (IntegerObject) field;
		try {
			ospfEnabled = ByteUtil.toBoolean(odOspfEnabled.value);
		} catch (final Exception ex) {
			ospfEnabled = false;
			final String header = "IP Interfaces " + rowIndex + " OSPF Enabled";
			final String badHex = "Unknown (" + odOspfEnabled.value + ")";
			final String defaultHex = "" + false;
			reportInvalidValue(header, badHex, defaultHex);
		}
		return ospfEnabled;
	}

	private RipMode parseRipMode(final Object field, final int rowIndex) {
		final IntegerObject odRipMode = (IntegerObject) field;
		RipMode ripMode = null;
		try {
			ripMode = RipMode.fromValue(odRipMode.value);
		} catch (final Exception ex) {
			ripMode = RipMode.DISABLED;
			final String header = "IP Interfaces " + rowIndex + " RIP Mode";
			final String invalidValue = "Unknown (" + odRipMode.value + ")";
			final String defaultValue = ripMode.label;
			reportInvalidValue(header, invalidValue, defaultValue);
		}
		return ripMode;
	}

	private Ipv4Address parseSubnetMask(final Object field, final int rowIndex) {
		Ipv4Address mask = null;
		final OctetStringValue odMask = (OctetStringValue) field;
		try {
			mask = Ipv4Address.fromBytes(odMask.octets);
		} catch (final Exception ex) {
			mask = Ipv4Address.parse("255.255.255.255");
			final String header = "IP Interfaces " + rowIndex + " Subnet Mask";
			final String invalidValue = "Unknown (" + odMask.toString() + ")";
			final String defaultValue = mask.toString();
			reportInvalidValue(header, invalidValue, defaultValue);
		}
		return mask;
	}

	private Ipv4Address parseIpAddress(final Object field, final int rowIndex) {
		Ipv4Address address = null;
		final OctetStringValue odAddress = (OctetStringValue) field;
		try {
			address = Ipv4Address.fromBytes(odAddress.octets);
		} catch (final Exception ex) {
			address = Ipv4Address.parse("0.0.0.0");
			final String header = "IP Interfaces " + rowIndex + " IP Address";
			final String invalidValue = "Unknown (" + odAddress.toString() + ")";
			final String defaultValue = address.toString();
			reportInvalidValue(header, invalidValue, defaultValue);
		}
		return address;
	}

	private static int extractIndex(final CapabilityRef field) {
		final Capability ch = field.capability;
		return ch.getIndex();
	}

	// The entries read before stay until the read ends, then are replaced under the context's lock.
	public final void finish() {
		synchronized (context) {
			context.clearEntries();
			validateAll();
		}
	}

	/**
	 * Applies the rows in order, passing on each warning the manager returns. The first empty slot
	 * stops the loop with a failure report, and the rows before it stay applied.
	 */
	private void validateAll() {
		for (int row = 1; row <= rows.size(); ++row) {
			final Route iface = (Route) rows.get(row - 1);
			if (iface == null) {
				final String message = "Error while reading IP Address settings.";
				reportFailure(new String[] { message });
				break;
			}
			final String warning = context.applyInterfaceConfig(iface);
			if (warning != null) {
				warn(warning);
			}
		}
	}

}
