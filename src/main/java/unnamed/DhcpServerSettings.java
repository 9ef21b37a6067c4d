/*
 * Holds the DHCP server settings (enabled flag, first and last address of the range, subnet mask)
 * as four bindings in one BindingGroup whose changes are forwarded to notifyChanged. It observes
 * an InterfaceManager. When the Ethernet port's address or netmask changes, the mask is copied and
 * the range is moved into the new network, falling back to a derived range if the moved one is
 * invalid. validate checks the range against the port's network and the interface slot addresses
 * and leaves the first failure in errorMessage, with null meaning valid.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class DhcpServerSettings extends StatefulTableModel implements ChangeAwareSettings {
    public BindingGroup bindingGroup;

    /**
     * The numeric ids and flags are passed to each binding, which uses them when encoding.
     */
    private BooleanBinding dhcpEnabledField = new BooleanBinding(
            "Enable DHCP server", 0x308, 0x00
    );
    private AddressBinding firstIpField = new AddressBinding(
            "DHCP First IP Address", 0x309, 0x00, new Ipv4Address("192.168.0.1")
    );
    private AddressBinding lastIpField = new AddressBinding(
            "DHCP Last IP Address", 0x30a, 0x00, new Ipv4Address("192.168.0.255")
    );
    private AddressBinding subnetMaskField = new AddressBinding(
            "DHCP Subnet Mask", 0x30b, 0x00, new Ipv4Address("255.255.255.0")
    );

    private InterfaceManager config;
    /**
     * Last port address seen by onChange, null until the first call.
     */
    private Ipv4Address networkAddress;
    private String errorMessage;

    public DhcpServerSettings(ViewContext context, InterfaceManager manager) {
        super(context);

        this.config = manager;

        addDependency((Displayable) this.config);
        observe((Observable) this.config);

        bindingGroup = new BindingGroup(new ResultHandler() {
            public void handle(ChangeFlag changeFlag) {
                notifyChanged(changeFlag.changed);
            }
        });

        bindingGroup.bind(dhcpEnabledField);
        bindingGroup.bind(firstIpField);
        bindingGroup.bind(lastIpField);
        bindingGroup.bind(subnetMaskField);
    }

    public void onChange(ChangeEvent2 e) {
        Ipv4Address observedIp = config.getAddress(
                config.getRequiredInterface(InterfaceType.ETHERNET_PORT));
        Ipv4Address interfaceNetmask = config.getNetmask(
                config.getRequiredInterface(InterfaceType.ETHERNET_PORT));

        // The first call only records the address, so the range is not moved just because the
        // settings were created.
        if (networkAddress == null) {
            networkAddress = observedIp;
        }

        // The mask is compared with the stored field, so a changed mask updates the field and
        // realigns the range before validation.
        if (!interfaceNetmask.equals(subnetMaskField.getValue())) {
            subnetMaskField.setValue(interfaceNetmask);
            updateRangeFields();
        }

        validate();

        if (!observedIp.equals(networkAddress)) {
            networkAddress = observedIp;
            updateRangeFields();
            validate();
        }
    }

    /**
     * Expects networkAddress to have been set by an earlier onChange.
     */
    private void updateRangeFields() {
        firstIpField.setValue(
                firstIpField.getValue().replaceBits(networkAddress, subnetMaskField.getValue()));
        lastIpField.setValue(
                lastIpField.getValue().replaceBits(networkAddress, subnetMaskField.getValue()));

        // The shifted range is validated first. Only if that fails are both ends replaced with
        // addresses derived from networkAddress by setLastBit and setHostBits, and validation runs
        // again so errorMessage matches the final values.
        validate();

        if (!isValid()) {
            firstIpField.setValue(networkAddress.setLastBit(subnetMaskField.getValue()));
            lastIpField.setValue(networkAddress.setHostBits(subnetMaskField.getValue()));
            validate();
        }
    }

    public void setDhcpEnabled(boolean enabled) {
        dhcpEnabledField.setValue(enabled);
        // Enabling or disabling also realigns the range and recomputes errorMessage.
        updateRangeFields();
    }

    public void setFirstIp(Ipv4Address firstIp) {
        // Only stores the value, and errorMessage is recomputed at the next validate call.
        firstIpField.setValue(firstIp);
    }

    public void setLastIp(Ipv4Address lastIp) {
        lastIpField.setValue(lastIp);
    }

    public boolean isDhcpEnabled() {
        return dhcpEnabledField.getValue();
    }

    public Ipv4Address getFirstIp() {
        return firstIpField.getValue();
    }

    public Ipv4Address getLastIp() {
        return lastIpField.getValue();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isValid() {
        return errorMessage == null;
    }

    /**
     * Reads the port's mask and address fresh each time rather than using networkAddress. Checks
     * run in a fixed order and the first failure wins: both ends usable as hosts, both in the
     * port's subnet, first not above last, then at least one free address.
     */
    public void validate() {
        Ipv4Address netmask = config.getNetmask(
                config.getRequiredInterface(InterfaceType.ETHERNET_PORT));
        Ipv4Address hostAddress = config.getAddress(
                config.getRequiredInterface(InterfaceType.ETHERNET_PORT));
        Ipv4Address networkPrefix = hostAddress.bitwiseAnd(netmask);

        Ipv4Address firstIp = firstIpField.getValue();
        Ipv4Address lastIp  = lastIpField.getValue();

        if (!firstIp.isUsableHost(netmask)) {
            errorMessage = "First IP Address is not a valid host address";
        } else if (!lastIp.isUsableHost(netmask)) {
            errorMessage = "Last IP Address is not a valid host address";
        } else if (!firstIp.sameNetwork(hostAddress, netmask)) {
            errorMessage = new StringBuffer()
                    .append("First IP Address must be in the ").append(networkPrefix)
                    .append(" subnet").toString();
        } else if (!lastIp.sameNetwork(hostAddress, netmask)) {
            errorMessage = new StringBuffer()
                    .append("Last IP Address must be in the ").append(networkPrefix)
                    .append(" subnet").toString();
        } else if (firstIp.compareTo(lastIp) > 0) {
            errorMessage = "First IP Address must be less than the last IP address";
        } else if (!hasFreeAddresses(firstIp, lastIp)) {
            errorMessage = "IP Address range does not contain enough free addresses";
        } else {
            errorMessage = null;
        }
    }

    /**
     * Counts the distinct addresses of all interface slots that fall inside first..last inclusive,
     * and the set keeps two slots with the same address from being counted twice. The range has
     * room if its size exceeds that count.
     */
    private boolean hasFreeAddresses(Ipv4Address firstIp, Ipv4Address lastIp) {
        InterfaceSlot[] slots = config.getInterfaceSlots();
        Set inRangeAddresses = new HashSet();

        for (int i = 0; i < slots.length; i++) {
            Ipv4Address address;

            address = config.getAddress(slots[i]);

            if (address.compareTo(firstIp) >= 0 && address.compareTo(lastIp) <= 0) {
                inRangeAddresses.add(address);
            }
        }

        final long totalAddressCount = countAddresses(firstIp, lastIp);
        final long usedAddressCount = inRangeAddresses.size();

        if (totalAddressCount - usedAddressCount > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns each address into an unsigned 32-bit number and returns the inclusive size of the
     * range.
     */
    private static long countAddresses(Ipv4Address firstIp, Ipv4Address lastIp) {
        long first = 0;
        long last = 0;

        byte[] firstBytes = firstIp.toBytes();
        byte[] lastBytes  = lastIp.toBytes();

        assert firstBytes.length == 4;
        assert lastBytes.length == 4;

        for (int i = 0; i < firstBytes.length; i++) {
            first = (first << 8) | (firstBytes[i] & 0xFF);
            last = (last << 8) | (lastBytes[i] & 0xFF);
        }
        return last - first + 1;
    }
}
