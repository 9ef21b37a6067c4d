package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public final class Ipv4Address implements Comparable
{
    /**
     * The constants are built with isHostname false, so creating them never does a name lookup.
     */
    public static final Ipv4Address LOOPBACK = new Ipv4Address("127.0.0.1", false);
    private static final Ipv4Address ANY_ADDRESS = new Ipv4Address("0.0.0.0", false);
    private static final Ipv4Address BROADCAST_ADDRESS = new Ipv4Address("255.255.255.255", false);
    private int octet1;
    private int octet2;
    private int octet3;
    private int octet4;
    /**
     * The nine legal values of one mask octet: 0 followed by one to eight leading one bits, e.g.
     * 224 is 11100000.
     */
    private int MASK_OCTETS[] = new int[] {
        0, 128, 192, 224, 240, 248, 252, 254, 
        255
    };

    public Ipv4Address(String address)
    {
        this(address, !isValidAddress(address));
    }

    public Ipv4Address(String address, boolean isHostname)
    {
        if(isHostname) {
            try {
                // getAddress returns signed bytes, converted to 0–255 first; a name that resolves
                // to an IPv6 address gives 16 bytes, which setOctets rejects.
                int octets[] = unsignedOctets(InetAddress.getByName(address).getAddress());
                setOctets(octets);
            }
            catch(UnknownHostException e) {
                String errMsg = (new StringBuffer("Can not determine IP address for host ")).append(address).toString();
                // A failed lookup surfaces as IllegalArgumentException, the same type as a parse
                // error.
                throw new IllegalArgumentException(errMsg);
            }
        } else {
            int octets[] = parseOctets(address);
            setOctets(octets);
        }
    }

    public Ipv4Address(byte bytes[])
    {
        this(unsignedOctets(bytes));
    }

    public Ipv4Address(int octets[])
    {
        setOctets(octets);
    }

    /**
     * Null throws NullPointerException; a length other than 4 or any octet outside 0–255 throws
     * IllegalArgumentException, and the fields are written only after all checks pass.
     */
    private void setOctets(int octets[])
    {
        if(octets == null)
            throw new NullPointerException();
        if(octets.length != 4)
            throw new IllegalArgumentException();
        if(!allOctetsValid(octets))
            throw new IllegalArgumentException("Not all octets are valid! An octet x must satisfy 0 <= x <= 255.");
        octet1 = octets[0];
        octet2 = octets[1];
        octet3 = octets[2];
        octet4 = octets[3];
    }

    public static Ipv4Address parse(String ipAddressString)
    {
        int octets[] = parseOctets(ipAddressString);
        return fromOctets(octets);
    }

    public static Ipv4Address fromBytes(byte bytes[])
    {
        int octets[] = unsignedOctets(bytes);
        return fromOctets(octets);
    }

    /**
     * All zeros and all ones return the shared constants, other arrays a new instance;
     * constructors bypass this, so identity cannot replace equals.
     */
    private static Ipv4Address fromOctets(int octets[])
    {
        if(Arrays.equals(new int[] {
    0, 0, 0, 0
}, octets))
            return ANY_ADDRESS;
        if(Arrays.equals(new int[] {
    255, 255, 255, 255
}, octets))
            return BROADCAST_ADDRESS;
        Ipv4Address _address = new Ipv4Address(octets);
        return _address;
    }

    public final String toDottedString()
    {
        return toString();
    }

    public final InetAddress toInetAddress()
    {
        try {
            // getByAddress fails only on an illegal array length, and toBytes always yields four
            // bytes.
            return InetAddress.getByAddress(toBytes());
        }
        catch(UnknownHostException e) {
            return null;
        }
    }

    /**
     * Any exception from parsing or octet validation, including NullPointerException for null,
     * counts as invalid.
     */
    public static boolean isValidAddress(String ipAddressString)
    {
        boolean isValid = true;
        try {
            parse(ipAddressString);
        }
        catch(Exception e) {
            isValid = false;
        }
        return isValid;
    }

    public final String toString()
    {
        String _dotString = (new StringBuffer()).append(octet1).append(".").append(octet2).append(".").append(octet3).append(".").append(octet4).toString();
        return _dotString;
    }

    public final int[] toOctets()
    {
        return (new int[] {
            octet1, octet2, octet3, octet4
        });
    }

    public final byte[] toBytes()
    {
        int unsignedBytes[] = toOctets();
        byte _signedBytes[] = new byte[unsignedBytes.length];
        for(int i = 0; i < unsignedBytes.length; i++)
            _signedBytes[i] = toByte(unsignedBytes[i]);

        return _signedBytes;
    }

    public final boolean isRoutable()
    {
        if(!isValidUnicast(true) || !isNotPrivateBroadcast())
            return false;
        else
            return true;
    }

    public final boolean isInNetwork(Ipv4Address subnetMask)
    {
        if(!isNotDefaultRoute(subnetMask) || !isValidMask() || !matchesMask(subnetMask))
            return false;
        else
            return true;
    }

    private boolean isNotDefaultRoute(Ipv4Address subnetMask)
    {
        Ipv4Address defaultMask = new Ipv4Address("0.0.0.0");
        if(subnetMask.equals(defaultMask))
            return isThisNetwork(true);
        else
            return true;
    }

    private boolean matchesMask(Ipv4Address subnetMask)
    {
        // x ^ 0xff inverts an octet; ANDing with the mask keeps only mask bits missing here, e.g.
        // (0 ^ 0xff) & 128 = 128 fails the test.
        int result1 = (octet1 ^ 0xff) & subnetMask.octet1;
        int result2 = (octet2 ^ 0xff) & subnetMask.octet2;
        int result3 = (octet3 ^ 0xff) & subnetMask.octet3;
        int result4 = (octet4 ^ 0xff) & subnetMask.octet4;
        if(result1 != 0 || result2 != 0 || result3 != 0 || result4 != 0)
            return false;
        else
            return true;
    }

    private boolean isValidMask()
    {
        int prefixLength = prefixLengthOf(this);
        int octets[] = toOctets();
        if(prefixLength == 0) {
            if(!isValidMaskOctet(octets[0]) || octets[1] != 0 || octets[2] != 0 || octets[3] != 0)
                return false;
        } else
        if(prefixLength == 1) {
            if(!isValidMaskOctet(octets[1]) || octets[2] != 0 || octets[3] != 0)
                return false;
        } else
        if(prefixLength == 2) {
            if(!isValidMaskOctet(octets[2]) || octets[3] != 0)
                return false;
        } else
        if(prefixLength == 3 && !isValidMaskOctet(octets[3]))
            return false;
        return true;
    }

    public final boolean isHostInRange(Ipv4Address routedPrefix, Ipv4Address subnetMask, Ipv4Address address)
    {
        if(octet1 == 0 && isThisNetwork(true)) {
            Ipv4Address anyAddress = new Ipv4Address("0.0.0.0");
            if(address.equals(anyAddress))
                return false;
            else
                return true;
        }
        if(!isValidUnicast(true) || !matchesNetwork(routedPrefix, subnetMask) || isNetworkOrBroadcast(routedPrefix, subnetMask))
            return false;
        else
            return true;
    }

    private boolean isNetworkOrBroadcast(Ipv4Address routedPrefix, Ipv4Address subnetMask)
    {
        if(!isNetworkAddress(routedPrefix, subnetMask) && !isBroadcastAddress(routedPrefix, subnetMask))
            return false;
        else
            return true;
    }

    private boolean isNetworkAddress(Ipv4Address routedPrefix, Ipv4Address subnetMask)
    {
        Ipv4Address networkAddress = networkOf(routedPrefix, subnetMask);
        return equals(networkAddress);
    }

    private static Ipv4Address networkOf(Ipv4Address routedPrefix, Ipv4Address subnetMask)
    {
        int network1 = routedPrefix.octet1 & subnetMask.octet1;
        int network2 = routedPrefix.octet2 & subnetMask.octet2;
        int network3 = routedPrefix.octet3 & subnetMask.octet3;
        int network4 = routedPrefix.octet4 & subnetMask.octet4;
        Ipv4Address networkAddress = new Ipv4Address(new int[] {
            network1, network2, network3, network4
        });
        return networkAddress;
    }

    private boolean isBroadcastAddress(Ipv4Address routedPrefix, Ipv4Address subnetMask)
    {
        Ipv4Address networkAddress = networkOf(routedPrefix, subnetMask);
        // 255 ^ mask gives the host bits, and XOR with the network octet sets them because they
        // are zero there: 255 ^ 192 ^ 64 = 127.
        int network1 = 255 ^ subnetMask.octet1 ^ networkAddress.octet1;
        int network2 = 255 ^ subnetMask.octet2 ^ networkAddress.octet2;
        int network3 = 255 ^ subnetMask.octet3 ^ networkAddress.octet3;
        int network4 = 255 ^ subnetMask.octet4 ^ networkAddress.octet4;
        Ipv4Address broadcastAddress = new Ipv4Address(new int[] {
            network1, network2, network3, network4
        });
        if(equals(broadcastAddress))
            return true;
        else
            return false;
    }

    /**
     * Both sides are masked with the same subnetMask, so only the network bits are compared.
     */
    private boolean matchesNetwork(Ipv4Address routedPrefix, Ipv4Address subnetMask)
    {
        Ipv4Address networkAddress = networkOf(this, subnetMask);
        Ipv4Address desiredNetworkAddress = networkOf(routedPrefix, subnetMask);
        return desiredNetworkAddress.equals(networkAddress);
    }

    private boolean isNotPrivateBroadcast()
    {
        if(octet1 == 192 && octet2 == 168 && octet3 == 255 && octet4 >= 0 && octet4 <= 255)
            return false;
        else
            return true;
    }

    private boolean isValidUnicast(boolean zeroFirstOctetAllowed)
    {
        // Every caller passes true, so 0.x.x.x passes only as 0.0.0.0.
        if(octet1 == 127 || octet1 > 223 && octet1 < 256)
            return false;
        if(octet1 == 0)
            return isThisNetwork(zeroFirstOctetAllowed);
        else
            return true;
    }

    private boolean isThisNetwork(boolean zeroFirstOctetAllowed)
    {
        if(zeroFirstOctetAllowed)
            if(octet2 == 0 && octet3 == 0 && octet4 == 0)
                return true;
            else
                return false;
        else
            return false;
    }

    public final int compareTo(Object o)
    {
        if(!(o instanceof Ipv4Address))
            return 1;
        Ipv4Address _inetAddr = (Ipv4Address)o;
        int diff = octet1 - _inetAddr.octet1;
        if(diff == 0)
            diff = octet2 - _inetAddr.octet2;
        if(diff == 0)
            diff = octet3 - _inetAddr.octet3;
        if(diff == 0)
            diff = octet4 - _inetAddr.octet4;
        return diff;
    }

    public final boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(!(o instanceof Ipv4Address))
            return false;
        Ipv4Address _inetAddr = (Ipv4Address)o;
        if(octet1 != _inetAddr.octet1)
            return false;
        if(octet2 != _inetAddr.octet2)
            return false;
        if(octet3 != _inetAddr.octet3)
            return false;
        return octet4 == _inetAddr.octet4;
    }

    public final int hashCode()
    {
        int _hashCode = 29 * octet1 + octet2;
        _hashCode = 29 * _hashCode + octet3;
        _hashCode = 29 * _hashCode + octet4;
        return _hashCode;
    }

    /**
     * Splits on dots and parses each piece with Integer.parseInt; an empty or non-numeric piece
     * such as in "1..2.3" becomes IllegalArgumentException. Range checks come later in setOctets.
     */
    private static int[] parseOctets(String ipAddressString)
    {
        if(ipAddressString == null)
            throw new NullPointerException("Dot string cannot be null!");
        int _octets[] = {
            0, 0, 0, 0
        };
        int fromIndex = 0;
        int toIndex = 0;
        int octetIndex = 0;
        try {
            do {
                toIndex = ipAddressString.indexOf('.', fromIndex);
                if(toIndex == -1) {
                    String octetStr = ipAddressString.substring(fromIndex, ipAddressString.length());
                    _octets[octetIndex] = Integer.parseInt(octetStr);
                    break;
                }
                String octetStr = ipAddressString.substring(fromIndex, toIndex);
                _octets[octetIndex] = Integer.parseInt(octetStr);
                octetIndex++;
                fromIndex = toIndex + 1;
            } while(octetIndex < 4);
        }
        catch(NumberFormatException nfEx) {
            throw new IllegalArgumentException((new StringBuffer()).append("Bad format found in dot string. ").append(ipAddressString).toString());
        }
        // Reaching the last octet leaves octetIndex at 3; too few dots stop it earlier, and a
        // fifth piece, as in "1.2.3.4.5", pushes it to 4.
        if(octetIndex != 3)
            throw new IllegalArgumentException("There must be four octets!");
        else
            return _octets;
    }

    private static boolean allOctetsValid(int octets[])
    {
        boolean _octetsAreValid = true;
        for(int i = 0; i < octets.length; i++)
            if(!isValidOctet(octets[i])) {
                _octetsAreValid = false;
                break;
            }

        return _octetsAreValid;
    }

    private static final boolean isValidOctet(int octet)
    {
        boolean _isValidOctet = false;
        if(octet >= 0 && octet <= 255)
            _isValidOctet = true;
        return _isValidOctet;
    }

    private static int[] unsignedOctets(byte bytes[])
    {
        // The length is kept as given; setOctets checks that there are four.
        int _unsignedOctets[] = new int[bytes.length];
        for(int i = 0; i < _unsignedOctets.length; i++)
            _unsignedOctets[i] = toUnsigned(bytes[i]);

        return _unsignedOctets;
    }

    private static int toUnsigned(byte b)
    {
        // b & 0xff undoes sign extension, e.g. byte -64 becomes 192.
        int i = b & 0xff;
        return i;
    }

    private static byte toByte(int i)
    {
        // The cast keeps the low eight bits, so 192 becomes -64, the inverse of toUnsigned.
        return (byte)i;
    }

    // Index of the first octet that is not 255; 3 if all of them are.
    private static int prefixLengthOf(Ipv4Address subnetMask)
    {
        int octets[] = subnetMask.toOctets();
        int prefixLength = 3;
        for(int i = 0; i < octets.length; i++) {
            if(octets[i] == 255)
                continue;
            prefixLength = i;
            break;
        }

        return prefixLength;
    }

    private boolean isValidMaskOctet(int maskOctet)
    {
        boolean isValid = false;
        for(int i = 0; i < MASK_OCTETS.length; i++) {
            if(maskOctet != MASK_OCTETS[i])
                continue;
            isValid = true;
            break;
        }

        return isValid;
    }

    public final boolean sameNetwork(Ipv4Address otherAddy, Ipv4Address subnetMask)
    {
        Ipv4Address myNetworkAddy = bitwiseAnd(subnetMask);
        Ipv4Address otherNetworkAddy = otherAddy.bitwiseAnd(subnetMask);
        if(myNetworkAddy.equals(otherNetworkAddy))
            return true;
        else
            return false;
    }

    public final Ipv4Address bitwiseAnd(Ipv4Address otherAddy)
    {
        Ipv4Address _bitwiseAnd = networkOf(this, otherAddy);
        return _bitwiseAnd;
    }

    public final boolean isUsableHost(Ipv4Address subnetMask)
    {
        Ipv4Address _details = bitwiseAnd(subnetMask.complement());
        if(_details.equals(ANY_ADDRESS))
            return false;
        _details = bitwiseOr(subnetMask);
        if(_details.equals(BROADCAST_ADDRESS))
            return false;
        else
            return true;
    }

    private Ipv4Address bitwiseOr(Ipv4Address otherAddy)
    {
        byte myBytes[] = toBytes();
        byte otherBytes[] = otherAddy.toBytes();
        byte andedBytes[] = new byte[myBytes.length];
        for(int i = 0; i < myBytes.length; i++)
            andedBytes[i] = (byte)(myBytes[i] | otherBytes[i]);

        Ipv4Address _bitwiseOr = new Ipv4Address(andedBytes);
        return _bitwiseOr;
    }

    private Ipv4Address complement()
    {
        byte myBytes[] = toBytes();
        byte complementBytes[] = new byte[myBytes.length];
        // ~ widens the byte to int; the cast back keeps the inverted low eight bits.
        for(int i = 0; i < myBytes.length; i++)
            complementBytes[i] = (byte)~myBytes[i];

        Ipv4Address _complement = new Ipv4Address(complementBytes);
        return _complement;
    }

    public final Ipv4Address replaceBits(Ipv4Address newBits, Ipv4Address mask)
    {
        Ipv4Address details = bitwiseAnd(mask.complement());
        details = details.bitwiseOr(newBits.bitwiseAnd(mask));
        return details;
    }

    public final Ipv4Address setLastBit(Ipv4Address mask)
    {
        Ipv4Address details = bitwiseAnd(mask);
        details = details.bitwiseOr(new Ipv4Address("0.0.0.1"));
        return details;
    }

    public final Ipv4Address setHostBits(Ipv4Address mask)
    {
        Ipv4Address details = bitwiseAnd(mask);
        Ipv4Address bits = new Ipv4Address("255.255.255.254");
        details = details.bitwiseOr(bits.bitwiseAnd(mask.complement()));
        return details;
    }

}
