/*
 * Keeps the editable settings of a unit's serial aux ports, one CircuitSettings per port, and
 * checks each change against what the unit reports. The available async settings come from the
 * AsyncSettingsTarget, and the per-port hardware type and allowed port types come from the
 * HardwareSource. setPortCount must run before any per-port call, because it creates the port
 * array that getPort reads. Each setter passes the port's change flag to notifyIfChanged, so
 * listeners hear only of real changes, while hardware events reaching onChange are passed on with
 * notifyChanged(false).
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Holds the settings of the serial (aux) ports of a unit.
 */
public final class AuxPortModel extends AbstractTributary implements ModelProvider {

    /**
     * One entry per port, indexed from 0; stays null until setPortCount is first called.
     */
    private CircuitSettings[] portValues;

    private final AsyncSettingsTarget settings;
    private final HardwareSource hardware;

    private DecimalFormat rateFormat;

    public AuxPortModel(AsyncSettingsTarget settings, HardwareSource hardware, ViewContext factoryContext) {
        super(factoryContext);
        Preconditions.requireNotNull(settings, hardware);
        this.settings = settings;
        this.hardware = hardware;
        // Both collaborators are registered as dependencies, and the hardware source is also
        // observed so its change events arrive in onChange.
        addDependency((Displayable) this.settings);
        addDependency(this.hardware);
        observe((Observable) this.hardware);
        initFormat();
    }

    public final void onChange(ChangeEvent2 event) {
        // Only events from the hardware source raise a change notice here; every event, whatever
        // its source, is then handed to the base class.
        if (event.getSource() == hardware) {
            notifyChanged(false);
        }
        super.onChange(event);
    }

    public final void setName(int port, String name) {
        boolean oldValue;
        // setLabel reports whether the label changed, and notifyIfChanged notifies listeners only
        // in that case; the other setters below follow the same pattern.
        notifyIfChanged(oldValue = getPort(port).setLabel(name));
    }

    public final String getName(int port) {
        return getPort(port).label;
    }

    /**
     * ASYNC is not allowed on an NMS Aux port.
     */
    public final void setPortType(int portNumber, PortType portType) {
        // The check uses the hardware type as currently stored, so setHardwareType sets the type
        // first and then downgrades an ASYNC port to SYNC through this method.
        if (hardware.getType(portNumber) == HardwareType.NMS_AUX && portType == PortType.ASYNC) {
            throw new IllegalStateException("Cannot set port type to ASYNC on an NMS Aux");
        }

        boolean oldValue;
        notifyIfChanged(oldValue = getPort(portNumber).setFrameMode(portType));
    }

    public final PortType getPortType(int port) {
        return getPort(port).frameMode;
    }

    public final void setCommissioned(int portNumber, boolean commissioned) {
        boolean changed;
        notifyIfChanged(changed = getPort(portNumber).setLocked(commissioned));
    }

    public final boolean isCommissioned(int portNumber) {
        return getPort(portNumber).locked;
    }

    public final boolean isValidRate(int portNumber, int rate) {
        // With no reported settings there is no maximum rate to check against, so 0 is the only
        // accepted rate.
        if (getAvailableSettings().length == 0) {
            // unit does not report any ASYNC port settings
            if (rate == 0) {
                return true;
            } else {
                return false;
            }
        }

        // Any integer from 0 to the setting's maximum passes, not only the standard rates; with a
        // maximum of 19200, both 5000 and 19200 are valid, while -1 and 38400 are not.
        int maxRate = getSetting(portNumber).maxRate;
        if (rate >= 0) {
            if (rate <= maxRate) {
                return true;
            }
        }

        return false;
    }

    public final void setRate(int portNumber, int rate) {
        // Validation happens before the port is touched, so a rejected rate leaves the stored rate
        // unchanged and sends no notice.
        if (!isValidRate(portNumber, rate)) {
            throw new IllegalArgumentException("Invalid port rate " + rate + " for port " + portNumber + " !");
        }
        boolean oldValue;
        notifyIfChanged(oldValue = getPort(portNumber).setCapacity(rate));
    }

    public final int getRate(int portNumber) {
        return getPort(portNumber).capacity;
    }

    public final ClockSourceType getFlowControl(int portNumber) {
        return getPort(portNumber).clockSource;
    }

    public final void setFlowControl(int portNumber, ClockSourceType stype) {
        boolean oldValue;
        notifyIfChanged(oldValue = getPort(portNumber).setClockSource(stype));
    }

    public final ClockPhase getParity(int portNumber) {
        return getPort(portNumber).primaryLineCode;
    }

    public final void setParity(int portNumber, ClockPhase parity) {
        boolean oldValue;
        notifyIfChanged(oldValue = getPort(portNumber).setPrimaryLineCode(parity));
    }

    /**
     * Returns the stop bits of the port.
     */
    public final ClockPhase getStopBits(int portNumber) {
        return getPort(portNumber).secondaryLineCode;
    }

    /**
     * Mutates the stopBits of the port.
     */
    public final void setStopBits(int portID, ClockPhase stopBits) {
        boolean oldValue;
        notifyIfChanged(oldValue = getPort(portID).setSecondaryLineCode(stopBits));
    }

    public final SerialInterfaceType getDuplex(int portNumber) {
        return getPort(portNumber).interfaceType;
    }

    public final void setDuplex(int portNumber, SerialInterfaceType duplex) {
        boolean oldValue;
        notifyIfChanged(oldValue = getPort(portNumber).setInterfaceType(duplex));
    }

    public final void setEnabled(int portNumber, boolean enabled) {
        boolean oldValue;
        notifyIfChanged(oldValue = getPort(portNumber).setActive(enabled));
    }

    public final void setPortCount(int portCount) {
        // Replaces every port with a fresh default, dropping any previous values, and sends no
        // change notice.
        allocatePorts(portCount);
    }

    public final int getPortCount() {
        // Throws NullPointerException if setPortCount has not yet been called, because portValues
        // is still null.
        return portValues.length;
    }

    public final AuxCapability[] getAvailableSettings() {
        return settings.getSettings();
    }

    public final void setSetting(int port, AuxCapability setting) {
        // Membership is decided by equals against the current array from the settings target, so a
        // setting not among them, including one findSetting could not match, is rejected before
        // the port changes.
        if (!isSupported(setting)) {
            throw new IllegalArgumentException("Setting " + setting + " is not possible!");
        }

        boolean oldValue;
        notifyIfChanged(oldValue = getPort(port).setAuxCapability(setting));
    }

    public final void configureSetting(int port, int stopBits, int parity, Parity settingType) {
        // The lookup is delegated to the settings target; its result goes through the same support
        // check as a direct setSetting call.
        setSetting(port, this.settings.findSetting(stopBits, parity, settingType));
    }

    public final AuxCapability getSetting(int port) {
        return getPort(port).auxCapability;
    }

    public final String formatRate(int portNumber) {
        // SYNC ports always show 64000 bps regardless of the stored rate; for an ASYNC port with
        // rate 9600 the pattern gives "9600 bps".
        if (getPortType(portNumber) == PortType.SYNC) {
            return rateFormat.format(64 * 1000);
        }
        return rateFormat.format(getRate(portNumber));
    }

    /**
     * Returns the sorted standard rates up to the maximum rate of the port's setting, or an empty array if the unit
     * reports no settings.
     */
    public final int[] getValidRates(int portNumber) {
        if (getAvailableSettings().length == 0) {
            return new int[0];
        }

        AuxCapability setting = getSetting(portNumber);
        int maxValue = setting.maxRate;
        // The loop stops at the first rate above the maximum, which relies on the standard list
        // being ascending; with a maximum of 9600 the result is 1200, 2400, 4800, 9600, and with a
        // maximum below 1200 it is empty.
        List standardRates = getStandardRates();
        List validRates = new ArrayList();

        ListIterator iterator = standardRates.listIterator();
        while (iterator.hasNext()) {
            Integer currentRate = (Integer) iterator.next();

            int intValue = currentRate;
            if (intValue <= maxValue) {
                validRates.add(currentRate);
            } else {
                break;
            }
        }
        int[] result = toIntArray(validRates);
        return result;
    }

    private boolean isSupported(AuxCapability setting) {
        List asList = Arrays.asList(getAvailableSettings());
        return asList.contains(setting);
    }

    /**
     * If a port type is set which is not in the list of allowed port types for a port, this method reports it and
     * sets the port type to the first allowed one.
     */
    public final void validatePortTypes() {

        for (int i = 0; i < portValues.length; i++) {
            CircuitSettings value = portValues[i];
            // Each port is checked against its own allowed types, and the first allowed type is
            // the replacement, so the array must not be empty.
            PortType[] allowedPortTypes = getAllowedPortTypes(i);
            List typeList = Arrays.asList(allowedPortTypes);

            if (!typeList.contains(value.frameMode)) {
                System.out.println("AuxPortModel.modelReadIndication");
                warn(new String[] {"Port Type: '" + value.frameMode + "' was replaced by '" + allowedPortTypes[0] + "'"});

                // Set directly on the port, so no change notice is sent for the replacement; only
                // the warning reports it.
                value.setFrameMode(allowedPortTypes[0]);
            }
        }
    }

    private void initFormat() {
        // The pattern has no grouping separator and fraction digits are fixed at zero, so whole
        // numbers print as plain digits followed by " bps".
        final String pattern = "#0 bps";
        rateFormat = new DecimalFormat();
        rateFormat.applyPattern(pattern);
        rateFormat.setMaximumFractionDigits(0);
        rateFormat.setMinimumFractionDigits(0);
    }

    /**
     * Creates an ASYNC port with the first available setting, or a SYNC port if the unit reports no settings.
     */
    private CircuitSettings createDefaultPort() {
        CircuitSettings portValue = new CircuitSettings();

        AuxCapability[] availableSettings = settings.getSettings();
        // The default depends on the settings reported when the port is created, so ports made
        // before any settings arrive start as SYNC without an aux capability.
        if (availableSettings.length > 0) {
            portValue.setFrameMode(PortType.ASYNC);
            portValue.setAuxCapability(availableSettings[0]);
        } else {
            portValue.setFrameMode(PortType.SYNC);
        }

        return portValue;
    }

    private CircuitSettings getPort(int portNumber) {
        // Rejects calls made before setPortCount and indexes outside 0 to length minus 1; with 4
        // ports, index 4 throws IllegalArgumentException naming the range 0 to 3.
        if (portValues == null) {
            throw new IllegalStateException("Before settings port values, number of ports should be initialised");
        }
        if (portNumber < 0 || portNumber >= portValues.length) {
            throw new IllegalArgumentException("Illegal port index: " + portNumber + ". Must be between 0 and " + (portValues.length - 1));
        }
        return portValues[portNumber];
    }

    private void allocatePorts(int portCount) {
        // Filled before it is put in place: the views read the ports while a read sets them.
        CircuitSettings[] ports = new CircuitSettings[portCount];

        for (int i = 0; i < ports.length; i++) {
            ports[i] = createDefaultPort();
        }
        portValues = ports;
    }

    private void notifyIfChanged(boolean changed) {
        if (changed) {
            notifyChanged(true);
        }
    }

    private static int[] toIntArray(List input) {
        int[] result = new int[input.size()];

        for (int i = 0; i < input.size(); i++) {
            result[i] = ((Integer) input.get(i)).intValue();
        }
        return result;
    }

    private static List getStandardRates() {
        List validRates = new ArrayList();

        validRates.add(new Integer(1200));
        validRates.add(new Integer(2400));
        validRates.add(new Integer(4800));
        validRates.add(new Integer(9600));
        validRates.add(new Integer(19200));
        validRates.add(new Integer(64000));
        // The sort guarantees the ascending order that the early break in getValidRates depends
        // on.
        Collections.sort(validRates);
        return validRates;
    }

    public final HardwareType[] getHardwareTypes() {
        return hardware.getTypes();
    }

    public final void setHardwareType(int portNumber, HardwareType type) {
        // The hardware source is updated first, so that the NMS Aux check in setPortType below
        // sees the new type.
        hardware.setType(portNumber, type);

        // Switching to NMS Aux forces an ASYNC port to SYNC, since ASYNC is refused on that
        // hardware; other combinations keep the port type.
        if (type.equals(HardwareType.NMS_AUX) && getPortType(portNumber).equals(PortType.ASYNC)) {
            setPortType(portNumber, PortType.SYNC);
        }
    }

    public final HardwareType getHardwareType(int portNumber) {
        return hardware.getType(portNumber);
    }

    public final PortType[] getAllowedPortTypes(int portNumber) {
        // Without reported async settings only SYNC is offered, matching the SYNC default that
        // createDefaultPort gives in that case.
        if (getAvailableSettings().length == 0) {
            return new PortType[]{PortType.SYNC};
        } else {
            return hardware.getAllowedPortTypes(portNumber);
        }
    }
}
