package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CodedTypeLookupTest
{
    @Test
    void findsConstantsByCodeWithinTheirOwnClass()
    {
        assertSame(ConnectionMode.OFFLINE, ConnectionMode.fromCode(2));
        assertSame(ConnectionMode.ONLINE, EncodedType.fromCode(ConnectionMode.class, 1));
        // Code 1 is registered by both classes; the class keeps them apart.
        assertSame(ProtectionAvailability.AVAILABLE, EncodedType.fromCode(ProtectionAvailability.class, 1));
    }

    @Test
    void rejectsAnUnknownCode()
    {
        assertThrows(IllegalArgumentException.class, () -> ConnectionMode.fromCode(3));
        assertThrows(IllegalArgumentException.class, () -> EncodedType.fromCode(ProtectionAvailability.class, -1));
    }

    @Test
    void signalTypeCodeZeroIsTheAuxiliaryTypeAndCodeEightCarriesTheStm1Oc3Rate()
    {
        assertSame(SignalType.AUXILIARY, SignalType.fromCode(0));
        assertTrue(SignalType.fromCode(8).supportsType(TelecomRate.STM1_OC3));
    }

    @Test
    void worstProblemSeverityIsAtLeastWarning()
    {
        assertSame(Severity.INFO, ProblemType.worstSeverity(new IconItem[0]));
        assertSame(Severity.WARNING, ProblemType.worstSeverity(new IconItem[] { ProblemType.RING_WRAPPED }));
        assertSame(Severity.CRITICAL, ProblemType.worstSeverity(new IconItem[] { ProblemType.SYSTEM_FAILURE, ProblemType.PLUGIN_INCORRECT }));
    }
}
