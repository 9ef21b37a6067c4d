package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AddressAndVersionTest
{
    @Test
    void parsesDottedAddressesAndRejectsBadText()
    {
        assertEquals("10.1.200.3", Ipv4Address.parse("10.1.200.3").toString());
        assertSame(Ipv4Address.parse("255.255.255.255"), Ipv4Address.parse("255.255.255.255"));
        assertThrows(IllegalArgumentException.class, () -> Ipv4Address.parse("1.2.3"));
        assertThrows(IllegalArgumentException.class, () -> Ipv4Address.parse("1.2.3.4.5"));
        assertThrows(IllegalArgumentException.class, () -> Ipv4Address.parse("1.2.x.4"));
        assertThrows(IllegalArgumentException.class, () -> Ipv4Address.parse("1.2.3.256"));
        assertFalse(Ipv4Address.isValidAddress(null));
        assertEquals(Ipv4Address.parse("192.168.0.1"), new Ipv4Address(new byte[] {(byte) 192, (byte) 168, 0, 1}));
    }

    @Test
    void comparesVersionsPartByPart()
    {
        assertTrue(new VersionNumber("3.3.240").isNewerThan(new VersionNumber("3.3.239")));
        assertFalse(new VersionNumber("3.3.239").isNewerThan(new VersionNumber("3.4.1")));
        assertFalse(new VersionNumber("3.3.239").isNewerThan(new VersionNumber("3.3.239")));
        assertEquals(new VersionNumber("2.1.0"), new VersionNumber("wmt radio2.1.0 (build 7)"));
        assertTrue(new VersionNumber("1.2.3.5").isUpgradeFrom(new VersionNumber("1.2.3.4")));
        assertFalse(new VersionNumber("1.2.4.5").isUpgradeFrom(new VersionNumber("1.2.3.4")));
    }
}
