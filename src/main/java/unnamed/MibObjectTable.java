/*
 * Builds an ordered table of named entries, each with an integer size, and answers lookups by
 * position. The constructor appends every entry to a temporary list in source order, copies that
 * list into the entries array and records its length in count. getName and getSize then index that
 * array, so the place where an entry is appended is its only lookup key. A position below zero, or
 * at count or above, gets the text "Object does not exist" or -1 instead of an exception. A shared
 * table is built when the class initializes and handed out by getInstance. The public constructor
 * can build further copies that are independent of it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * After the constructor finishes, entries and count are only read, by the two lookup methods, and
 * nothing in the class writes them again. Being final, the class cannot be subclassed to change
 * how lookups answer. No method hands out the array or an Entry, so callers only ever see copies
 * of names and sizes through getName and getSize.
 */
public final class MibObjectTable {
/**
 * Created eagerly during class initialization, so the first use of the class runs the whole
 * constructor and builds every entry before getInstance returns. The JVM's class-initialization
 * rules make this one shared table visible to every thread that reads it through getInstance. The
 * field is not final, but no code in the class reassigns it.
 */
private static MibObjectTable instance = new MibObjectTable();
/**
 * Returns the shared table built at class load and never creates a new one, so every caller sees
 * the same entries and the same count. Tables made with the public constructor are separate
 * objects and are never returned here.
 */
public static MibObjectTable getInstance() {
return instance;
}
/**
 * Holds the entries in exactly the order the constructor appended them, so an entry's array index
 * is the position passed to getName and getSize. Assigned once, at the end of the constructor,
 * from the temporary list, and never resized after that.
 */
private Entry[] entries;
/**
 * Equals entries.length once the constructor returns, and both lookups compare against it.
 * Example: the first entry sits at 0, so the last valid position is count - 1, and count itself is
 * already out of range.
 */
private int count;
/**
 * Maps a position to the name stored there. Example: getName(0) yields
 * "engTestSupportMibDefVersion" and getName(6) yields "engTestInputBuffer", because those are the
 * first and seventh entries appended. A name is not a unique key, because some names are stored at
 * more than one position, so different positions can return the same string.
 */
public final String getName(int index) {
// Both bounds are checked before the array is touched. An index of -1, or one equal to or above
// count, never reaches entries and so never throws ArrayIndexOutOfBoundsException.
if (index >= 0 && index < count) {
return entries[index].name;
}
// A position outside the table gets this fixed text instead of null, so the result can be printed
// without a null check. No entry in the table carries this name, so comparing against it tells a
// miss apart from a real entry.
return "Object does not exist";
}
/**
 * Returns the integer stored with the entry at the given position, unchanged. Example: getSize(1)
 * is 80 and getSize(6) is 200, matching the second and seventh entries appended, and getSize(27)
 * is 380 for "eventPackedStates".
 */
public final int getSize(int index) {
// Uses the same bounds rule as getName, so the two methods agree on which positions exist. A
// position that yields a real name also yields a real size, and one that yields the missing-name
// text yields -1.
if (index >= 0 && index < count) {
return entries[index].size;
}
// Marks a missing entry. Every size stored by the constructor is at least 1, so a negative result
// can only mean the index was out of range.
return -1;
}
/**
 * Builds the whole table in one pass, where each add appends one entry and the order of the
 * appends fixes every index. Nothing is sorted or deduplicated, so repeated names keep their own
 * positions. Inserting, moving or removing an entry shifts the index of every entry after it by
 * one. That changes what getName and getSize return for all those positions. Each call allocates a
 * fresh list and fresh entries, so separate tables share no Entry objects.
 */
public MibObjectTable() {
// Declared with the raw List type, so its elements are typed as Object. The cast when converting
// to an array relies on every element being an Entry, which holds because each add passes a new
// instance of an Entry subclass.
List list;
(list = new ArrayList()).add(new Entry() {{

// Each entry is an anonymous subclass of Entry whose instance initializer runs before add receives
// the object, so this here means the new Entry rather than the table. Because the subclass is
// created inside a constructor, Java makes it an inner class with an enclosing instance. Each
// entry therefore keeps a reference to the MibObjectTable that built it.
this.name="engTestSupportMibDefVersion";
this.size=4;
}});
// The second and third entries, at positions 1 and 2, both carry 80, the largest value in this
// opening run. Each one still has its own position, so getSize(1) and getSize(2) return the same
// number for different names.
list.add(new Entry() {{
this.name="engEqualiserValues";
this.size=80;
}});
list.add(new Entry() {{
this.name="engConstellationValues";
this.size=80;
}});
list.add(new Entry() {{
this.name="engFaultRfLoopbackTest";
this.size=4;
}});
list.add(new Entry() {{
this.name="engFaultRfLoopbackOffChannel";
this.size=4;
}});
list.add(new Entry() {{
this.name="engTestFunction";
this.size=4;
}});
// The input and output buffer entries sit next to each other at positions 6 and 7, and both carry
// 200. Keeping them adjacent means getName(6) and getName(7) return the pair in input-then-output
// order.
list.add(new Entry() {{
this.name="engTestInputBuffer";
this.size=200;
}});
list.add(new Entry() {{
this.name="engTestOutputBuffer";
this.size=200;
}});
// Positions 8 to 10 close the engTestSupport run. They are separate from the first entry, at
// position 0, which shares the same prefix, because every entry in between was appended before
// them.
list.add(new Entry() {{
this.name="engTestSupportDisableLpfUpdate";
this.size=4;
}});
list.add(new Entry() {{
this.name="engTestSupportLpfFileSave";
this.size=4;
}});
list.add(new Entry() {{
this.name="engTestSupportLpfFileLoad";
this.size=4;
}});
// The two ctuUnitConfig entries take positions 11 and 12. Other ctuUnitConfig names are appended
// much later in the constructor, so entries sharing a prefix are not guaranteed to be contiguous.
list.add(new Entry() {{
this.name="ctuUnitConfigMode";
this.size=4;
}});
list.add(new Entry() {{
this.name="ctuUnitConfigCircuitType";
this.size=4;
}});
// The nine unityRmConfig entries fill positions 13 to 21: five plain ones first, then the four
// Capability ones at 18 to 21. All nine carry 4. Further unityRmConfig names appear far later and
// do not join this range.
list.add(new Entry() {{
this.name="unityRmConfigModemModulation";
this.size=4;
}});
list.add(new Entry() {{
this.name="unityRmConfigCapacity";
this.size=4;
}});
list.add(new Entry() {{
this.name="unityRmConfigNumOfAuxChan";
this.size=4;
}});
list.add(new Entry() {{
this.name="unityRmConfigNumOfAuxChanMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="unityRmConfigBandwidth";
this.size=4;
}});
list.add(new Entry() {{
this.name="unityRmConfigCapabilityModulation";
this.size=4;
}});
list.add(new Entry() {{
this.name="unityRmConfigCapabilityCapacity";
this.size=4;
}});
list.add(new Entry() {{
this.name="unityRmConfigCapabilityNumOfAuxChanMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="unityRmConfigCapabilityBandwidth";
this.size=4;
}});
// The unityCalib entries take positions 22 to 24, carrying 32, 4 and 4. The description entry is
// the only one of the three that is not 4.
list.add(new Entry() {{
this.name="unityCalibDescription";
this.size=32;
}});
list.add(new Entry() {{
this.name="unityCalibFrequencyPoint";
this.size=4;
}});

list.add(new Entry() {{
this.name="unityCalibValue";
this.size=4;
}});

// The event entries begin at position 25. Position 27, "eventPackedStates", carries 380, the
// largest value among the early entries and one of the largest in the whole table.
list.add(new Entry() {{
this.name="eventDefaultSet";
this.size=4;
}});
list.add(new Entry() {{
this.name="eventLastChangeTime";
this.size=4;
}});
list.add(new Entry() {{
this.name="eventPackedStates";
this.size=380;
}});
list.add(new Entry() {{
this.name="eventName";
this.size=32;
}});
// Positions 29 to 32 carry 1 and position 33 carries 2. This shows that sizes within one prefix
// group vary entry by entry, so each entry has to be looked up at its own position.
list.add(new Entry() {{
this.name="eventState";
this.size=1;
}});
list.add(new Entry() {{
this.name="eventSeverity";
this.size=1;
}});
list.add(new Entry() {{
this.name="eventUsed";
this.size=1;
}});
list.add(new Entry() {{
this.name="eventSuppression";
this.size=1;
}});
list.add(new Entry() {{
this.name="eventPackedDataIndex";
this.size=2;
}});
// The five trap destination entries take positions 34 to 38 in numeric order, so getName(34 + n -
// 1) returns "eventTrapDestination" followed by n, for n from 1 to 5. A sixth entry inserted after
// them would push "eventSeverityConfigured" from 39 to 40, along with everything after it.
list.add(new Entry() {{
this.name="eventTrapDestination1";
this.size=4;
}});

list.add(new Entry() {{
this.name="eventTrapDestination2";
this.size=4;
}});

list.add(new Entry() {{
this.name="eventTrapDestination3";
this.size=4;
}});

list.add(new Entry() {{
this.name="eventTrapDestination4";
this.size=4;
}});

list.add(new Entry() {{
this.name="eventTrapDestination5";
this.size=4;
}});
list.add(new Entry() {{
this.name="eventSeverityConfigured";
this.size=1;
}});
// The five rfFault entries fill positions 40 to 44 and all carry 4. Similarly named rfFault
// entries appended near the end are separate positions with their own sizes.
list.add(new Entry() {{
this.name="rfFaultRfLoopback";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfFaultTxMute";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfFaultATPCDisable";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfFaultIdentifyUnit";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfFaultPostDistorterDisable";
this.size=4;
}});
// The tribFault run covers positions 45 to 63, nineteen entries. Only the loopback type, the
// insert-error and the pattern-loss entries carry 1 here; the rest carry 4 or larger.
list.add(new Entry() {{
this.name="tribFaultTribLoopbackType";
this.size=1;
}});
list.add(new Entry() {{
this.name="tribFaultTribLoopbackDuration";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribFaultTribAIS";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestEnabled";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestStatus";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestInsertError";
this.size=1;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestPattern";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestPatternLoss";
this.size=1;
}});
// The bit-error count and ratio entries, at positions 53 and 54, both carry 8. The errored-seconds
// ratio entries that follow carry 4, so entries named as ratios do not share one size.
list.add(new Entry() {{
this.name="tribFaultLinkTestBitErrorCount";
this.size=8;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestBitErrorRatio";
this.size=8;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestErroredSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestErroredSecondsRatio";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestSeverelyErroredSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestSeverelyErroredSecsRatio";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestAvailableTime";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestUnavailableTime";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestElapsedTime";
this.size=4;
}});
// Position 62 carries 55 and position 63 carries 80, ending the tribFault run. The next append, at
// 64, starts the alarmThreshold entries.
list.add(new Entry() {{
this.name="tribFaultLinkTestPackedData";
this.size=55;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestSummary";
this.size=80;
}});
// The eleven alarmThreshold entries take positions 64 to 74. Only the event id, at 20, and the
// name and units, at 32 each, differ from 4.
list.add(new Entry() {{
this.name="alarmThresholdEventId";
this.size=20;
}});
list.add(new Entry() {{
this.name="alarmThresholdName";
this.size=32;
}});

list.add(new Entry() {{
this.name="alarmThresholdLimitLower";
this.size=4;
}});

list.add(new Entry() {{
this.name="alarmThresholdLimitUpper";
this.size=4;
}});
list.add(new Entry() {{
this.name="alarmThresholdUnits";
this.size=32;
}});
list.add(new Entry() {{
this.name="alarmThresholdScaleFactor";
this.size=4;
}});
list.add(new Entry() {{
this.name="alarmThresholdAssociatedPerfRow";
this.size=4;
}});
list.add(new Entry() {{
this.name="alarmThresholdRangeLower";
this.size=4;
}});
list.add(new Entry() {{
this.name="alarmThresholdRangeUpper";
this.size=4;
}});
list.add(new Entry() {{
this.name="alarmThresholdDefaultLower";
this.size=4;
}});
list.add(new Entry() {{
this.name="alarmThresholdDefaultUpper";
this.size=4;
}});

// The five trap entries fill positions 75 to 79: the address entry carries 6, the two rate entries
// 4, and the last two 1. Other trap entries are appended much later and do not join this range.
list.add(new Entry() {{
this.name="trapElementManagerAddress";
this.size=6;
}});

list.add(new Entry() {{
this.name="trapHeartBeatRate";
this.size=4;
}});
list.add(new Entry() {{
this.name="trapTransmitMinuteLimit";
this.size=4;
}});
list.add(new Entry() {{
this.name="trapSuspend";
this.size=1;
}});

list.add(new Entry() {{
this.name="trapEventChangeNotify";
this.size=1;
}});

// The alarmIo run takes positions 80 to 85 and ends with the associated-event entry at 20. More
// alarmIo entries, such as the port-count ones, are appended far later.
list.add(new Entry() {{
this.name="alarmIoDescription";
this.size=32;
}});

list.add(new Entry() {{
this.name="alarmIoType";
this.size=4;
}});
list.add(new Entry() {{
this.name="alarmIoActiveCondition";
this.size=4;
}});
list.add(new Entry() {{
this.name="alarmIoRate";
this.size=4;
}});
list.add(new Entry() {{
this.name="alarmIoCurrentCondition";
this.size=4;
}});
list.add(new Entry() {{
this.name="alarmIoAssociatedEvent";
this.size=20;
}});
// The sysDetailsInfo run fills positions 86 to 99. The four fixed fields come first, at 86 to 89,
// followed by five description-and-notes pairs.
list.add(new Entry() {{
this.name="sysDetailsInfoSiteName";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoRadioName";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoContactDetails";
this.size=64;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoSiteGrid";
this.size=40;
}});
// The five pairs alternate 32 and 64. Each description lands on an even position and each notes
// entry on the odd position after it, from 90/91 to 98/99. Example: getName(95) is
// "sysDetailsInfoNotes3" and getSize(95) is 64.
list.add(new Entry() {{
this.name="sysDetailsInfoNotesDescription1";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoNotes1";
this.size=64;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoNotesDescription2";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoNotes2";
this.size=64;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoNotesDescription3";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoNotes3";
this.size=64;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoNotesDescription4";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoNotes4";
this.size=64;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoNotesDescription5";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoNotes5";
this.size=64;
}});
// The twelve tribConfig entries take positions 100 to 111. Position 101, the name entry, carries
// 128, the only one above 4 in this run.
list.add(new Entry() {{
this.name="tribConfigNumberOfTribs";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribConfigName";
this.size=128;
}});
list.add(new Entry() {{
this.name="tribConfigType";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribConfigCommissioned";
this.size=1;
}});
list.add(new Entry() {{
this.name="tribConfigImpedance";
this.size=1;
}});
list.add(new Entry() {{
this.name="tribConfigLineLength";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribConfigLineEncoding";
this.size=1;
}});
list.add(new Entry() {{
this.name="tribConfigCapabilityType";
this.size=1;
}});
list.add(new Entry() {{
this.name="tribConfigCapabilityImpedance";
this.size=1;
}});
list.add(new Entry() {{
this.name="tribConfigCapabilityLineLengthMin";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribConfigCapabilityLineLengthMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribConfigCapabilityLineEncoding";
this.size=1;
}});
// The four eventAction entries take positions 112 to 115, carrying 30, 48, 32 and 4. After this
// point the entries are counted by their order relative to one another rather than by fixed
// numbers.
list.add(new Entry() {{
this.name="eventActionIdentity";
this.size=30;
}});
list.add(new Entry() {{
this.name="eventActionDefinition";
this.size=48;
}});
list.add(new Entry() {{
this.name="eventActionContextName";
this.size=32;
}});
list.add(new Entry() {{
this.name="eventActionUnit";
this.size=4;
}});
// This rfConfig run appends its entries consecutively. Most carry 4, the licence entry carries 32,
// and the flag-like entries carry 1. A later entry named "rfConfigAtpcTargetFadeMargin" differs in
// case from the ATPC entry here, so String comparison treats them as distinct names at distinct
// positions.
list.add(new Entry() {{
this.name="rfConfigFreqTx";
this.size=4;
}});

list.add(new Entry() {{
this.name="rfConfigFreqTxStepSize";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigFreqTxMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigFreqTxMin";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigFreqRx";
this.size=4;
}});

list.add(new Entry() {{
this.name="rfConfigTxRxSpacing";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigTxRxSpacingMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigTxRxSpacingMin";
this.size=4;
}});
// The licence entry splits the frequency entries from the power entries within one contiguous run.
// Removing it would move every power entry, and everything after them, down by one position.
list.add(new Entry() {{
this.name="rfConfigRfLicence";
this.size=32;
}});

list.add(new Entry() {{
this.name="rfConfigPowerSet";
this.size=4;
}});

list.add(new Entry() {{
this.name="rfConfigPowerSetStepSize";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigPowerSetMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigPowerSetMin";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigPowerOutputMute";
this.size=1;
}});
list.add(new Entry() {{
this.name="rfConfigATPCCapable";
this.size=1;
}});
list.add(new Entry() {{
this.name="rfConfigATPCEnabled";
this.size=1;
}});
// The fade-margin, power-limit and capability entries continue the rfConfig run. More rfConfig
// capability names are appended much later and are reached only through their own positions.
list.add(new Entry() {{
this.name="rfConfigATPCTargetFadeMargin";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigATPCTargetFadeMarginBer";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigATPCMaximumPower";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigATPCMinimumPower";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigRfLoopbackCapability";
this.size=1;
}});
list.add(new Entry() {{
this.name="rfConfigIdentifyUnitCapability";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigHighBand";
this.size=1;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityTxRxSpacing";
this.size=4;
}});
// The swManager run has one 32 entry followed by three entries of 1 and a status of 4. It sits
// directly between the rfConfig and ipConfig runs.
list.add(new Entry() {{
this.name="swManagerProductName";
this.size=32;
}});

list.add(new Entry() {{
this.name="swManagerActivateSwitch";
this.size=1;
}});

list.add(new Entry() {{
this.name="swManagerRollbackSwitch";
this.size=1;
}});

list.add(new Entry() {{
this.name="swManagerSoftReset";
this.size=1;
}});
list.add(new Entry() {{
this.name="swManagerStatus";
this.size=4;
}});
// The five ipConfigAdEnt entries each carry 4, and the two autorouting enable entries carry 1. An
// OSPF area entry with the same prefix is appended much later as a separate position.
list.add(new Entry() {{
this.name="ipConfigAdEntAddress";
this.size=4;
}});

list.add(new Entry() {{
this.name="ipConfigAdEntInterface";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipConfigAdEntNetMask";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipConfigAdEntBcastAddress";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipConfigAdEntRemoteAddress";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipConfigAutoroutingRipEnable";
this.size=1;
}});
list.add(new Entry() {{
this.name="ipConfigAutoroutingOspfEnable";
this.size=1;
}});
// The nine tftpClient entries carry 4, 64, 64, 4, 1, 6, 1, 4, 4. This is the same sequence as the
// ftpClient run appended later, although the two runs sit at different positions.
list.add(new Entry() {{
this.name="tftpClientNextIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="tftpClientFile";
this.size=64;
}});
list.add(new Entry() {{
this.name="tftpClientServerFile";
this.size=64;
}});
list.add(new Entry() {{
this.name="tftpClientServer";
this.size=4;
}});
list.add(new Entry() {{
this.name="tftpClientDirection";
this.size=1;
}});
list.add(new Entry() {{
this.name="tftpClientElementManager";
this.size=6;
}});
list.add(new Entry() {{
this.name="tftpClientState";
this.size=1;
}});
list.add(new Entry() {{
this.name="tftpClientGetPercentage";
this.size=4;
}});
list.add(new Entry() {{
this.name="tftpClientRowStatus";
this.size=4;
}});
// Three context entries of 20 lead the protConfig run, followed by four entries of 4. A
// protConfigName entry of 32 is appended much later.
list.add(new Entry() {{
this.name="protConfigPathContext";
this.size=20;
}});
list.add(new Entry() {{
this.name="protConfigPrimaryContext";
this.size=20;
}});
list.add(new Entry() {{
this.name="protConfigSecondaryContext";
this.size=20;
}});
list.add(new Entry() {{
this.name="protConfigProtectionType";
this.size=4;
}});
list.add(new Entry() {{
this.name="protConfigRfSplitterType";
this.size=4;
}});
list.add(new Entry() {{
this.name="protConfigPrimaryRfSplitterLoss";
this.size=4;
}});
list.add(new Entry() {{
this.name="protConfigSecondaryRfSplitterLoss";
this.size=4;
}});
// The configCommit entries and the external backup switch carry 4. The two entries that follow the
// status entry carry 11, a value that recurs on several date- or time-named entries. Not every
// time-named entry has it, though: "eventLastChangeTime" carries 4.
list.add(new Entry() {{
this.name="configCommitSave";
this.size=4;
}});
list.add(new Entry() {{
this.name="configCommitSwitch";
this.size=4;
}});
list.add(new Entry() {{
this.name="configCommitRestore";
this.size=4;
}});
list.add(new Entry() {{
this.name="configCommitRevertDuration";
this.size=4;
}});
list.add(new Entry() {{
this.name="configCommitRevertTimer";
this.size=4;
}});
list.add(new Entry() {{
this.name="configExternalBackupSwitch";
this.size=4;
}});
list.add(new Entry() {{
this.name="configStatus";
this.size=4;
}});
list.add(new Entry() {{
this.name="configLastSwitchTime";
this.size=11;
}});
list.add(new Entry() {{
this.name="configLastSaveTime";
this.size=11;
}});
// The g826 entries form three sets appended in order: a current set, a quarter-hour set and a day
// set. In each set the background block error ratio carries 8, while its neighbours carry 4.
list.add(new Entry() {{
this.name="g826LastQHourChangeIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826LastDayChangeIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826PerformContextName";
this.size=32;
}});
list.add(new Entry() {{
this.name="g826ErroredBlocks";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826ErroredSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826ErroredSecondsRatio";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826SeverelyErroredSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826SeverelyErroredSecsRatio";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826BackgroundBlockErrors";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826BackgroundBlockErrorsRatio";
this.size=8;
}});
list.add(new Entry() {{
this.name="g826AvailableSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826UnavailableSeconds";
this.size=4;
}});
// The packed-data entry carries 59 and is followed by the frame-rate entry. Both belong to the
// current set, before the quarter-hour entries begin.
list.add(new Entry() {{
this.name="g826PackedData";
this.size=59;
}});
list.add(new Entry() {{
this.name="g826FrameRate";
this.size=4;
}});
// The quarter-hour set starts with a context name and a date-and-time, both 11, and ends with an
// invalid-entry flag of 1. The day set that follows starts its context name at 32 instead, so the
// sizes of the two sets are not interchangeable.
list.add(new Entry() {{
this.name="g826QHourContextName";
this.size=11;
}});
list.add(new Entry() {{
this.name="g826QHourDateAndTime";
this.size=11;
}});
list.add(new Entry() {{
this.name="g826QHourErroredBlocks";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826QHourErroredSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826QHourErroredSecondsRatio";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826QHourSeverelyErroredSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826QHourSeverelyErroredSecsRatio";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826QHourBackgroundBlockErrors";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826QHourBackgroundBlockErrorsRatio";
this.size=8;
}});
list.add(new Entry() {{
this.name="g826QHourAvailableSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826QHourUnavailableSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826QHourInvalidEntry";
this.size=1;
}});
// The day set mirrors the quarter-hour set entry for entry, except for the context-name size. Both
// sets end with their invalid-entry flag at 1.
list.add(new Entry() {{
this.name="g826DayContextName";
this.size=32;
}});
list.add(new Entry() {{
this.name="g826DayDateAndTime";
this.size=11;
}});
list.add(new Entry() {{
this.name="g826DayErroredBlocks";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826DayErroredSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826DayErroredSecondsRatio";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826DaySeverelyErroredSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826DaySeverelyErroredSecsRatio";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826DayBackgroundBlockErrors";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826DayBackgroundBlockErrorsRatio";
this.size=8;
}});
list.add(new Entry() {{
this.name="g826DayAvailableSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826DayUnavailableSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="g826DayInvalidEntry";
this.size=1;
}});
// The rxPerform run opens with a reset flag of 1, two change-index entries and a context name of
// 32. After these come the received-level entries at 4 and the bit-error entries at 8, ending with
// packed data at 63. A current bit-error entry of 8 is appended much later, away from this run.
list.add(new Entry() {{
this.name="rxPerformResetRegisters";
this.size=1;
}});
list.add(new Entry() {{
this.name="rxPerformLastQHourChangeIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformLastDayChangeIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformContextName";
this.size=32;
}});
list.add(new Entry() {{
this.name="rxPerformRslReadingMean";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformRslReading";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformRslReadingMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformRslReadingMin";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformBerReadingMean";
this.size=8;
}});
list.add(new Entry() {{
this.name="rxPerformBerReadingMax";
this.size=8;
}});
list.add(new Entry() {{
this.name="rxPerformBerReadingMin";
this.size=8;
}});
list.add(new Entry() {{
this.name="rxPerformFrameLossSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformPackedData";
this.size=63;
}});
// The quarter-hour rxPerform set has no plain reading entry, only mean, max and min, so it is one
// entry shorter than the current set's readings. It ends with an invalid-entry flag of 1.
list.add(new Entry() {{
this.name="rxPerformQHourContextName";
this.size=32;
}});
list.add(new Entry() {{
this.name="rxPerformQHourDateAndTime";
this.size=11;
}});
list.add(new Entry() {{
this.name="rxPerformQHourRslReadingMean";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformQHourRslReadingMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformQHourRslReadingMin";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformQHourBerReadingMean";
this.size=8;
}});
list.add(new Entry() {{
this.name="rxPerformQHourBerReadingMax";
this.size=8;
}});
list.add(new Entry() {{
this.name="rxPerformQHourBerReadingMin";
this.size=8;
}});
list.add(new Entry() {{
this.name="rxPerformQHourFrameLossSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformQHourInvalidEntry";
this.size=1;
}});
// The day rxPerform set mirrors the quarter-hour set, from its 32 context name through to its
// invalid-entry flag of 1. That makes the two sets the same length.
list.add(new Entry() {{
this.name="rxPerformDayContextName";
this.size=32;
}});
list.add(new Entry() {{
this.name="rxPerformDayDateAndTime";
this.size=11;
}});
list.add(new Entry() {{
this.name="rxPerformDayRslReadingMean";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformDayRslReadingMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformDayRslReadingMin";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformDayBerReadingMean";
this.size=8;
}});
list.add(new Entry() {{
this.name="rxPerformDayBerReadingMax";
this.size=8;
}});
list.add(new Entry() {{
this.name="rxPerformDayBerReadingMin";
this.size=8;
}});
list.add(new Entry() {{
this.name="rxPerformDayFrameLossSeconds";
this.size=4;
}});
list.add(new Entry() {{
this.name="rxPerformDayInvalidEntry";
this.size=1;
}});
// The ten protFault entries all carry 4: manual tx/rx pairs, then online and switch-count entries.
// Further protFault names, such as the clock and ring ones, are appended later in separate runs.
list.add(new Entry() {{
this.name="protFaultManualTxOnline";
this.size=4;
}});

list.add(new Entry() {{
this.name="protFaultManualPathTxOnline";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultManualRxOnline";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultManualPathRxOnline";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultManualRxSource";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultManualPathRxSource";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultTxOnline";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultRxOnline";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultTxSwitchCount";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultRxSwitchCount";
this.size=4;
}});
// The fileManager run has a file name of 64 and two single-unit flags among entries of 4. The
// modified-time entry carries 4, not 11.
list.add(new Entry() {{
this.name="fileManagerFreeSpace";
this.size=4;
}});
list.add(new Entry() {{
this.name="fileManagerTotalFiles";
this.size=4;
}});
list.add(new Entry() {{
this.name="fileManagerFileName";
this.size=64;
}});
list.add(new Entry() {{
this.name="fileManagerFileSize";
this.size=4;
}});
list.add(new Entry() {{
this.name="fileManagerFileAttribute";
this.size=1;
}});
list.add(new Entry() {{
this.name="fileManagerFileDelete";
this.size=1;
}});
list.add(new Entry() {{
this.name="fileManagerFileModifiedTime";
this.size=4;
}});
// The eventLog run includes a text entry of 100 and an event id of 30. Two more eventLog entries,
// unit type and notes, are appended much later, and they are found only by their own positions.
list.add(new Entry() {{
this.name="eventLogLatestEntryIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="eventLogCauseLocation";
this.size=32;
}});
list.add(new Entry() {{
this.name="eventLogOccurrenceLocation";
this.size=32;
}});
list.add(new Entry() {{
this.name="eventLogUser";
this.size=32;
}});
list.add(new Entry() {{
this.name="eventLogTime";
this.size=11;
}});
list.add(new Entry() {{
this.name="eventLogState";
this.size=1;
}});
list.add(new Entry() {{
this.name="eventLogText";
this.size=100;
}});
list.add(new Entry() {{
this.name="eventLogPrevious";
this.size=4;
}});
list.add(new Entry() {{
this.name="eventLogEventId";
this.size=30;
}});
list.add(new Entry() {{
this.name="eventLogSeverity";
this.size=1;
}});
// The performParam run has two 32 entries, an associated-alarm entry of 20 and five entries of 4.
list.add(new Entry() {{
this.name="performParamName";
this.size=32;
}});
list.add(new Entry() {{
this.name="performParamUnit";
this.size=32;
}});
list.add(new Entry() {{
this.name="performParamScaleFactor";
this.size=4;
}});
list.add(new Entry() {{
this.name="performParamReading";
this.size=4;
}});

list.add(new Entry() {{
this.name="performParamAssociatedAlarm";
this.size=20;
}});
list.add(new Entry() {{
this.name="performParamThresholdRow";
this.size=4;
}});
list.add(new Entry() {{
this.name="performParamRangeLower";
this.size=4;
}});
list.add(new Entry() {{
this.name="performParamRangeUpper";
this.size=4;
}});
// In the auxConfig run the port name carries 128. The data-bit and stop-bit entries carry 1, while
// the parity and clock entries carry 4. Async capability entries with the same prefix, appended
// later, carry 4 for data bits and stop bits.
list.add(new Entry() {{
this.name="auxConfigChanNumberOfPorts";
this.size=4;
}});
list.add(new Entry() {{
this.name="auxConfigPortName";
this.size=128;
}});
list.add(new Entry() {{
this.name="auxConfigChanPortType";
this.size=4;
}});
list.add(new Entry() {{
this.name="auxConfigPortCommissioned";
this.size=1;
}});
list.add(new Entry() {{
this.name="auxConfigChanAsyncPortType";
this.size=4;
}});
list.add(new Entry() {{
this.name="auxConfigChanAsyncDejitterEnabled";
this.size=1;
}});
list.add(new Entry() {{
this.name="auxConfigChanAsyncPortRate";
this.size=4;
}});
list.add(new Entry() {{
this.name="auxConfigChanAsyncPortDataBits";
this.size=1;
}});
list.add(new Entry() {{
this.name="auxConfigChanAsyncPortStopBits";
this.size=1;
}});
list.add(new Entry() {{
this.name="auxConfigChanAsyncPortParity";
this.size=4;
}});
list.add(new Entry() {{
this.name="auxConfigChanSyncInClockSource";
this.size=4;
}});
list.add(new Entry() {{
this.name="auxConfigChanSyncRxClockPhase";
this.size=4;
}});
list.add(new Entry() {{
this.name="auxConfigChanSyncTxClockPhase";
this.size=4;
}});
// Three auxFault entries, then three sessions entries, all carry 4. Together they fill six
// consecutive positions.
list.add(new Entry() {{
this.name="auxFaultChanNumberOfPorts";
this.size=4;
}});
list.add(new Entry() {{
this.name="auxFaultChanLoopBackType";
this.size=4;
}});
list.add(new Entry() {{
this.name="auxFaultChanLoopbackDuration";
this.size=4;
}});
list.add(new Entry() {{
this.name="sessionsDetails";
this.size=4;
}});
list.add(new Entry() {{
this.name="sessionsTimeStamp";
this.size=4;
}});
list.add(new Entry() {{
this.name="sessionsRowStatus";
this.size=4;
}});
// The slotConfig run has a description entry of 20 and three entries of 4. Other slotConfig names,
// such as the context, the name and the remote-address ones, are appended in later, separate
// places.
list.add(new Entry() {{
this.name="slotConfigDescription";
this.size=20;
}});
list.add(new Entry() {{
this.name="slotConfigExpectedType";
this.size=4;
}});
list.add(new Entry() {{
this.name="slotConfigDetectedType";
this.size=4;
}});
list.add(new Entry() {{
this.name="slotConfigStatus";
this.size=4;
}});
// The license run includes a certificate entry of 200, the largest value in this part of the
// table. A serial number of 20 and a context name of 32 surround it.
list.add(new Entry() {{
this.name="licenseSerialNumber";
this.size=20;
}});
list.add(new Entry() {{
this.name="licenseCertificate";
this.size=200;
}});
list.add(new Entry() {{
this.name="licenseCertificateStatus";
this.size=4;
}});
list.add(new Entry() {{
this.name="licenseDetailsContextName";
this.size=32;
}});
list.add(new Entry() {{
this.name="licenseDetailsMaxCapacity";
this.size=4;
}});
list.add(new Entry() {{
this.name="licenseDetailsMaxModulation";
this.size=4;
}});
list.add(new Entry() {{
this.name="licenseDetailsUsedCapacity";
this.size=4;
}});

list.add(new Entry() {{
this.name="licenseDetailsUsedModulation";
this.size=4;
}});
list.add(new Entry() {{
this.name="licenseCertCapabilitiesMaxCapacity";
this.size=4;
}});
list.add(new Entry() {{
this.name="licenseCertCapabilitiesMaxModulation";
this.size=4;
}});
// The cirConfig run lists point 1 and then point 2, each as a termination description, a context
// name and a port. The remote counterparts for both points are appended much later, as their own
// run.
list.add(new Entry() {{
this.name="cirConfigCircuitName";
this.size=32;
}});
list.add(new Entry() {{
this.name="cirConfigCircuitType";
this.size=4;
}});
list.add(new Entry() {{
this.name="cirConfigCircuitCommissioned";
this.size=1;
}});
list.add(new Entry() {{
this.name="cirConfigPoint1TerminationDescription";
this.size=32;
}});
list.add(new Entry() {{
this.name="cirConfigPoint1ContextName";
this.size=32;
}});
list.add(new Entry() {{
this.name="cirConfigPoint1Port";
this.size=4;
}});
list.add(new Entry() {{
this.name="cirConfigPoint2TerminationDescription";
this.size=32;
}});
list.add(new Entry() {{
this.name="cirConfigPoint2ContextName";
this.size=32;
}});

list.add(new Entry() {{
this.name="cirConfigPoint2Port";
this.size=4;
}});

list.add(new Entry() {{
this.name="cirConfigCapabilitiesContextName";
this.size=32;
}});

list.add(new Entry() {{
this.name="cirConfigCapabilitiesNumberOfPorts";
this.size=4;
}});
list.add(new Entry() {{
this.name="cirConfigCapabilitiesRouteType";
this.size=4;
}});
// The five swDetails entries carry 32, 8, 32, 4 and 11. The sysDetailsSw run appended later
// repeats that exact sequence.
list.add(new Entry() {{
this.name="swDetailsProductName";
this.size=32;
}});
list.add(new Entry() {{
this.name="swDetailsVersion";
this.size=8;
}});
list.add(new Entry() {{
this.name="swDetailsPartNumber";
this.size=32;
}});
list.add(new Entry() {{
this.name="swDetailsSsc";
this.size=4;
}});
list.add(new Entry() {{
this.name="swDetailsBuildDateAndTime";
this.size=11;
}});
// The mfgDetailsInfo run is echoed later by a sysDetailsMfgInfo run, but the sizes differ for two
// entries. Manufacturer carries 10 here and 32 there, while unit type carries 32 here and 10
// there. The HSC number also carries 4 here against 1 there.
list.add(new Entry() {{
this.name="mfgDetailsInfoSerialNumber";
this.size=32;
}});

list.add(new Entry() {{
this.name="mfgDetailsInfoPartNumber";
this.size=32;
}});

list.add(new Entry() {{
this.name="mfgDetailsInfoManufacturer";
this.size=10;
}});

list.add(new Entry() {{
this.name="mfgDetailsInfoDateOfManufacture";
this.size=32;
}});
list.add(new Entry() {{
this.name="mfgDetailsInfoBadge";
this.size=32;
}});
list.add(new Entry() {{
this.name="mfgDetailsInfoOrderingNumber";
this.size=32;
}});
list.add(new Entry() {{
this.name="mfgDetailsInfoRevision";
this.size=6;
}});
list.add(new Entry() {{
this.name="mfgDetailsInfoUnitType";
this.size=32;
}});
list.add(new Entry() {{
this.name="mfgDetailsInfoMacAddress";
this.size=32;
}});
list.add(new Entry() {{
this.name="mfgDetailsInfoTimeInService";
this.size=4;
}});
list.add(new Entry() {{
this.name="mfgDetailsHscSubSystemName";
this.size=32;
}});
list.add(new Entry() {{
this.name="mfgDetailsHscNumber";
this.size=4;
}});
// The four rmFault entries carry 4. Entries appended near the end with the same suffixes but the
// rfFault prefix are different strings at different positions.
list.add(new Entry() {{
this.name="rmFaultDigitalLoopback";
this.size=4;
}});
list.add(new Entry() {{
this.name="rmFaultIfLoopback";
this.size=4;
}});
list.add(new Entry() {{
this.name="rmFaultFecDisable";
this.size=4;
}});
list.add(new Entry() {{
this.name="rmFaultModulationDisable";
this.size=4;
}});
// The nine ftpClient entries carry exactly the sizes of the tftpClient run, in the same order. A
// lookup still needs the ftpClient positions, because the names differ by their prefix.
list.add(new Entry() {{
this.name="ftpClientNextIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="ftpClientFile";
this.size=64;
}});

list.add(new Entry() {{
this.name="ftpClientServerFile";
this.size=64;
}});

list.add(new Entry() {{
this.name="ftpClientServer";
this.size=4;
}});
list.add(new Entry() {{
this.name="ftpClientDirection";
this.size=1;
}});
list.add(new Entry() {{
this.name="ftpClientElementManager";
this.size=6;
}});
list.add(new Entry() {{
this.name="ftpClientState";
this.size=1;
}});
list.add(new Entry() {{
this.name="ftpClientGetPercentage";
this.size=4;
}});
list.add(new Entry() {{
this.name="ftpClientRowStatus";
this.size=4;
}});
// In the ftpProxy run the file, directory, user and password entries carry 256, and the server
// entry carries 6. The percentage and row-status entries carry 1 here, unlike the 4 used by the
// client runs.
list.add(new Entry() {{
this.name="ftpProxyNextIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="ftpProxyFile";
this.size=256;
}});
list.add(new Entry() {{
this.name="ftpProxyServerDirectory";
this.size=256;
}});
list.add(new Entry() {{
this.name="ftpProxyServer";
this.size=6;
}});
list.add(new Entry() {{
this.name="ftpProxyUser";
this.size=256;
}});

list.add(new Entry() {{
this.name="ftpProxyPassword";
this.size=256;
}});

list.add(new Entry() {{
this.name="ftpProxyState";
this.size=4;
}});
list.add(new Entry() {{
this.name="ftpProxyPercentage";
this.size=1;
}});
list.add(new Entry() {{
this.name="ftpProxyRowStatus";
this.size=1;
}});
// The swLoad run reuses the 256 and 6 pattern of ftpProxy for its file, directory, server, user
// and password entries. Its component entries also carry 256, apart from a percentage of 1 and an
// error code of 4.
list.add(new Entry() {{
this.name="swLoadFile";
this.size=256;
}});

list.add(new Entry() {{
this.name="swLoadServerDirectory";
this.size=256;
}});
list.add(new Entry() {{
this.name="swLoadServer";
this.size=6;
}});
list.add(new Entry() {{
this.name="swLoadUser";
this.size=256;
}});
list.add(new Entry() {{
this.name="swLoadPassword";
this.size=256;
}});
list.add(new Entry() {{
this.name="swLoadPercentage";
this.size=1;
}});
list.add(new Entry() {{
this.name="swLoadControl";
this.size=4;
}});
list.add(new Entry() {{
this.name="swLoadComponentFile";
this.size=256;
}});
list.add(new Entry() {{
this.name="swLoadComponentTarget";
this.size=256;
}});
list.add(new Entry() {{
this.name="swLoadComponentVersion";
this.size=256;
}});
list.add(new Entry() {{
this.name="swLoadComponentChecksum";
this.size=256;
}});
list.add(new Entry() {{
this.name="swLoadComponentPercentage";
this.size=1;
}});
list.add(new Entry() {{
this.name="swLoadComponentErrorCode";
this.size=4;
}});
// The hrSystem run has one date entry of 11, and every other entry in it carries 4.
list.add(new Entry() {{
this.name="hrSystemUptime";
this.size=4;
}});
list.add(new Entry() {{
this.name="hrSystemDate";
this.size=11;
}});
list.add(new Entry() {{
this.name="hrSystemInitialLoadDevice";
this.size=4;
}});
list.add(new Entry() {{
this.name="hrSystemInitialLoadParameters";
this.size=4;
}});
list.add(new Entry() {{
this.name="hrSystemNumUsers";
this.size=4;
}});
list.add(new Entry() {{
this.name="hrSystemProcesses";
this.size=4;
}});
list.add(new Entry() {{
this.name="hrSystemMaxProcesses";
this.size=4;
}});
// Every ipForward entry carries 4, including type and protocol. The ipCidrRoute run that follows
// has its own names and order, with a type-of-service entry where ipForward has a policy entry.
list.add(new Entry() {{
this.name="ipForwardNumber";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardDest";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardMask";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardPolicy";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardNextHop";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardIfIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardType";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardProto";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardAge";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardInfo";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardNextHopAS";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardMetric1";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardMetric2";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardMetric3";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardMetric4";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipForwardMetric5";
this.size=4;
}});
// In the ipCidrRoute run the type, protocol and status entries carry 1, where the matching
// ipForward entries carry 4. Each set therefore has to be read through its own positions.
list.add(new Entry() {{
this.name="ipCidrRouteNumber";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteDest";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteMask";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteTos";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteNextHop";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteIfIndex";
this.size=4;
}});

list.add(new Entry() {{
this.name="ipCidrRouteType";
this.size=1;
}});
list.add(new Entry() {{
this.name="ipCidrRouteProto";
this.size=1;
}});
list.add(new Entry() {{
this.name="ipCidrRouteAge";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteInfo";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteNextHopAS";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteMetric1";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteMetric2";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteMetric3";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteMetric4";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteMetric5";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipCidrRouteStatus";
this.size=1;
}});
// These two eventLog entries and the three rfConfig capability entries after them are appended
// apart from their prefix groups. A scan of contiguous positions by prefix would miss them.
list.add(new Entry() {{
this.name="eventLogUnitType";
this.size=4;
}});
list.add(new Entry() {{
this.name="eventLogNotes";
this.size=80;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityPowerModulation";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityPowerMin";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityPowerMax";
this.size=4;
}});
// The engEs run carries 1 for most entries, 2 for one register entry and 4 for the count entry.
// The inuEsConfig run begins directly after it.
list.add(new Entry() {{
this.name="engEsAddressTableSize";
this.size=1;
}});
list.add(new Entry() {{
this.name="engEsPortResetCounts";
this.size=1;
}});
list.add(new Entry() {{
this.name="engEsFpgaRegValue";
this.size=1;
}});

list.add(new Entry() {{
this.name="engEsFpgaRamValue";
this.size=1;
}});
list.add(new Entry() {{
this.name="engEsMarvellRegValue";
this.size=2;
}});
list.add(new Entry() {{
this.name="engEsRmonCountValue";
this.size=4;
}});
// In the inuEsConfig run one priority map carries 16 and the port name carries 60, while the port
// settings carry 1. The timeslot count and the VLAN id carry 2. More inuEsConfig entries are
// appended much later.
list.add(new Entry() {{
this.name="inuEsConfigTimeslotType";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigPriSchedulingMode";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigPriMapIp";
this.size=16;
}});
list.add(new Entry() {{
this.name="inuEsConfigPriMapIeee";
this.size=2;
}});
list.add(new Entry() {{
this.name="inuEsConfigDiscardBc";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortName";
this.size=60;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortState";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortSpeed";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortDuplex";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortMdiX";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortPriDefault";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortPriMode";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortFlowControl";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortExtendedDistance";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortTpShielded";
this.size=1;
}});

list.add(new Entry() {{
this.name="inuEsConfigTCNumTdmTimeslots";
this.size=2;
}});
list.add(new Entry() {{
this.name="inuEsConfigTCPriDefault";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigTCPriMode";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigVlanId";
this.size=2;
}});
list.add(new Entry() {{
this.name="inuEsConfigVlanPorts";
this.size=1;
}});
// The inuEsFault run mixes channel and status flags of 1, control entries of 4, and counters of 8.
// The four per-port frame, error and collision counters at its end all carry 8.
list.add(new Entry() {{
this.name="inuEsFaultLoopbackChannel";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultLoopback";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsFaultPrbsChannel";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultPrbsGenerate";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsFaultPrbsAnalyze";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsFaultPrbsLocked";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultPrbsErrorCount";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsFaultMonitoredPort";
this.size=1;
}});

list.add(new Entry() {{
this.name="inuEsFaultMonitoringPort";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultCounterMode";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultDirectLinkMode";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultDirectLinkDuration";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusAtuFull";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultPortReset";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultPortLoopbackType";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultPortLoopbackDuration";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusPortLinkUp";
this.size=1;
}});

list.add(new Entry() {{
this.name="inuEsFaultStatusPortAutoNegResolved";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusPortDuplex";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusPortSpeed";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusPortMdiX";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusPortRxFrameCount";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusPortTxFrameCount";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusPortRxErrors";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusPortTxCollisions";
this.size=8;
}});
// In the inuEsIf entries the plain packet counters carry 4 and the two HC octet entries carry 8.
// The Dot3 entries after them all carry 4. An all-HC version of these counters is appended much
// later.
list.add(new Entry() {{
this.name="inuEsIfInUcastPkts";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsIfInBroadcastPkts";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsIfInMulticastPkts";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsIfHCInOctets";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsIfInDiscards";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsIfOutUCastPkts";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsIfOutBroadcastPkts";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsIfOutMulticastPkts";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsIfHCOutOctets";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsDot3InPauseFrames";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsDot3StatsFCSErrors";
this.size=4;
}});

list.add(new Entry() {{
this.name="inuEsDot3StatsAlignmentErrors";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsDot3StatsFrameTooLongs";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsDot3OutPauseFrames";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsDot3StatsLateCollisions";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsDot3StatsExcessiveCollisions";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsDot3StatsMultipleCollisionFrames";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsDot3StatsSingleCollisionFrames";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsDot3StatsDeferredTransmissions";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsStatsOperation";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsStatsClear";
this.size=4;
}});
// The packed statistics entry carries 320, between the two stats-control entries and the per-port
// counters. A second packed entry of 380 appears later for the inuGe statistics.
list.add(new Entry() {{
this.name="inuEsStatPackedData";
this.size=320;
}});

// The inuEs statistics counters in this run all carry 4. Their HC counterparts, appended much
// later under names with HC inserted, carry 8.
list.add(new Entry() {{
this.name="inuEsMarvellStatsInBadOctets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsUndersizedFrames";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsInFragments";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsIn64Octets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsIn127Octets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsIn255Octets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsIn511Octets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsIn1023Octets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsInMaxsizeOctets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsInJabber";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsInFiltered";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsOutFCSErrored";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsOut64Octets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsOut127Octets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsOut255Octets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsOut511Octets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsOut1023Octets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsOutMaxOctets";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsCollisions";
this.size=4;
}});
// This stretch of entries reopens several earlier prefixes, including configCommit, eventLog,
// auxConfig, cirConfig, ctuUnitConfig, unityRmConfig and protFault. Each name is reachable only at
// the position where it is appended here, not next to its earlier relatives.
list.add(new Entry() {{
this.name="configCommitRefresh";
this.size=4;
}});
list.add(new Entry() {{
this.name="eventLogLatestSaveIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="auxConfigAsyncCapabilityMaxRate";
this.size=4;
}});

list.add(new Entry() {{
this.name="auxConfigAsyncCapabilityDataBits";
this.size=4;
}});

list.add(new Entry() {{
this.name="auxConfigAsyncCapabilityStopBits";
this.size=4;
}});

list.add(new Entry() {{
this.name="auxConfigAsyncCapabilityParity";
this.size=4;
}});
list.add(new Entry() {{
this.name="cirConfigLastUsedEntryIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="ctuUnitConfigCapabilityBusCapacity";
this.size=4;
}});
list.add(new Entry() {{
this.name="unityRmConfigIfLoopbackCapability";
this.size=1;
}});
list.add(new Entry() {{
this.name="protFaultManualClock";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultManualPathClockSource";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultClockSource";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultClockSwitchCount";
this.size=4;
}});
// The engSmx run has two debug entries of 4 among register entries of 1. The inuSmx configuration
// entries follow directly after it.
list.add(new Entry() {{
this.name="engSmxReset";
this.size=1;
}});
list.add(new Entry() {{
this.name="engSmxDebugObject1";
this.size=4;
}});
list.add(new Entry() {{
this.name="engSmxDebugObject2";
this.size=4;
}});
list.add(new Entry() {{
this.name="engSmxCpldRegValue";
this.size=1;
}});
list.add(new Entry() {{
this.name="engSmxFpgaRegValue";
this.size=1;
}});
list.add(new Entry() {{
this.name="engSmxFpgaRamValue";
this.size=1;
}});
list.add(new Entry() {{
this.name="engSmxOHTRegValue";
this.size=1;
}});
list.add(new Entry() {{
this.name="engSmxTeMapRegValue";
this.size=1;
}});
// The inuSmx entries carry 1 for mode and flag entries and 4 for counts and controls. The tribute
// name carries 128, and the one PRBS error counter carries 8.
list.add(new Entry() {{
this.name="inuSmxConfigOperationMode";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuSmxConfigMediaType";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuSmxConfigFrameType";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuSmxConfigNmsTransport";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuSmxConfigSDThreshold";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuSmxBTribConfigNumberOfTribs";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuSmxBTribConfigName";
this.size=128;
}});
list.add(new Entry() {{
this.name="inuSmxBTribConfigType";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuSmxBTribConfigCommissioned";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuSmxBTribConfigSignalLabel";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuSmxFaultPrbsType";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuSmxFaultAnalyzerType";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuSmxFaultPrbsChannel";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuSmxFaultPrbsGenerate";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuSmxFaultPrbsAnalyze";
this.size=4;
}});

list.add(new Entry() {{
this.name="inuSmxFaultPrbsErrorCount";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuSmxFaultOptTransceiverType";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuSmxBTribFaultLoopbackType";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuSmxBTribFaultLoopback";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuSmxBTribFaultAIS";
this.size=4;
}});
// The protFault ring entries all carry 4 except the clock capability entry of 1. This run is
// appended well after the main protFault run.
list.add(new Entry() {{
this.name="protFaultManualRingPrimary";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultManualRingSecondary";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultManualRingStatePrimary";
this.size=4;
}});

list.add(new Entry() {{
this.name="protFaultManualRingStateSecondary";
this.size=4;
}});

list.add(new Entry() {{
this.name="protFaultRingPrimaryState";
this.size=4;
}});

list.add(new Entry() {{
this.name="protFaultRingSecondaryState";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultRingPrimarySwitchCount";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultRingSecondarySwitchCount";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultManualClockCapability";
this.size=1;
}});
list.add(new Entry() {{
this.name="slotConfigContext";
this.size=20;
}});
list.add(new Entry() {{
this.name="ringConfigNumberOfTribPorts";
this.size=4;
}});
list.add(new Entry() {{
this.name="ringConfigNumberOfAuxPorts";
this.size=4;
}});
list.add(new Entry() {{
this.name="alarmIoCapabilityPortLayout";
this.size=20;
}});
list.add(new Entry() {{
this.name="unityRmConfigXpicCapability";
this.size=4;
}});
list.add(new Entry() {{
this.name="unityRmConfigXpicPolarity";
this.size=4;
}});

list.add(new Entry() {{
this.name="inuEsConfigLearnDisable";
this.size=1;
}});

list.add(new Entry() {{
this.name="rfConfigBand";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityBandType";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityBandSet";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityBandTxMin";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityBandTxMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="cirConfigCircuitStatus";
this.size=4;
}});
// Within engPortalSec the admin reset key carries 100, the user name and class carry 32, and the
// two password entries carry 20.
list.add(new Entry() {{
this.name="engPortalSecEnabled";
this.size=1;
}});
list.add(new Entry() {{
this.name="engPortalSecCapabilityMaxUsers";
this.size=1;
}});
list.add(new Entry() {{
this.name="engPortalSecAdminResetKey";
this.size=100;
}});
list.add(new Entry() {{
this.name="engPortalSecUserName";
this.size=32;
}});
list.add(new Entry() {{
this.name="engPortalSecUserClass";
this.size=32;
}});
list.add(new Entry() {{
this.name="engPortalSecUserPassword";
this.size=20;
}});

list.add(new Entry() {{
this.name="engPortalSecLoginPassword";
this.size=20;
}});
list.add(new Entry() {{
this.name="unityRmConfigInfoNotes";
this.size=256;
}});
list.add(new Entry() {{
this.name="slotConfigOduStatus";
this.size=4;
}});
list.add(new Entry() {{
this.name="engEclipseEthXp4Mode";
this.size=1;
}});
list.add(new Entry() {{
this.name="slotConfigRemoteIpAddress";
this.size=4;
}});
list.add(new Entry() {{
this.name="slotConfigRemoteContext";
this.size=32;
}});
list.add(new Entry() {{
this.name="cirConfigPoint1RemoteIpAddress";
this.size=4;
}});
list.add(new Entry() {{
this.name="cirConfigPoint1RemoteContextName";
this.size=32;
}});
list.add(new Entry() {{
this.name="cirConfigPoint1RemotePort";
this.size=4;
}});
list.add(new Entry() {{
this.name="cirConfigPoint1RemoteCircuitReference";
this.size=4;
}});
list.add(new Entry() {{
this.name="cirConfigPoint2RemoteIpAddress";
this.size=4;
}});
list.add(new Entry() {{
this.name="cirConfigPoint2RemoteContextName";
this.size=32;
}});
list.add(new Entry() {{
this.name="cirConfigPoint2RemotePort";
this.size=4;
}});
list.add(new Entry() {{
this.name="cirConfigPoint2RemoteCircuitReference";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityBandRxMin";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityBandRxMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="cirFaultBusLoopbackCircuitName";
this.size=32;
}});
list.add(new Entry() {{
this.name="cirFaultBusLoopbackDuration";
this.size=4;
}});
list.add(new Entry() {{
this.name="trapOperationMode";
this.size=4;
}});
list.add(new Entry() {{
this.name="ctuUnitConfigExpansionCapability";
this.size=4;
}});
// These inuEsConfig entries continue a prefix last seen many positions earlier. Among them, a
// bridge id carries 12, port type information carries 60 and a capability entry carries 20.
list.add(new Entry() {{
this.name="inuEsConfigMACAgingTime";
this.size=4;
}});

list.add(new Entry() {{
this.name="inuEsConfigBridgeId";
this.size=12;
}});

list.add(new Entry() {{
this.name="inuEsConfigBridgeCost";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortTypeInformation";
this.size=60;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortMaxPacketSize";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortRSTPEnable";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortCost";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsConfigTCMaxPacketSize";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsConfigTCRSTPEnable";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigTCCost";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsConfigLinkAggGroupId";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigLinkAggGroupPorts";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsConfigTimeslotTypeCapability";
this.size=20;
}});
list.add(new Entry() {{
this.name="inuEsConfigMaxPacketSizeCapability";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsFaultMACFlush";
this.size=1;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusPortPhyType";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusPortState";
this.size=4;
}});
// The packed statistics entry here carries 380, the same value as "eventPackedStates" near the
// start of the table. Each is still reached only through its own position.
list.add(new Entry() {{
this.name="inuEsStatPackedGeData";
this.size=380;
}});
// Every inuGe statistics counter in this run carries 4. Their HC versions, appended later with the
// same suffixes, carry 8.
list.add(new Entry() {{
this.name="inuGeVitesseStatsInBadPkts";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsInCtrlPkts";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsInCatDrop";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsInCrcAlign";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsInUndersize";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsInFragments";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsInJabbers";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsInHighPri";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsInLowPri";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsIn64Bytes";
this.size=4;
}});

list.add(new Entry() {{
this.name="inuGeVitesseStatsIn65Bytes";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsIn128Bytes";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsIn256Bytes";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsIn512Bytes";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsIn1024Bytes";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsOutErrPkts";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsOutDrop";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsOutCollision";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsOutOverflow";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsOutHighPri";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsOutLowPri";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsOut64Bytes";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsOut65Bytes";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsOut128Bytes";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsOut256Bytes";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsOut512Bytes";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsOut1024Bytes";
this.size=4;
}});
// The engGe run carries 4 for register and reset entries, 1 for the load and activate flags, and 2
// for the PHY register entry.
list.add(new Entry() {{
this.name="engGeReset";
this.size=4;
}});
list.add(new Entry() {{
this.name="engGeIcpuLoadIsp";
this.size=1;
}});
list.add(new Entry() {{
this.name="engGeIcpuLoadApp";
this.size=1;
}});
list.add(new Entry() {{
this.name="engGeIcpuLoadPercentage";
this.size=4;
}});
list.add(new Entry() {{
this.name="engGeIcpuActivateApp";
this.size=1;
}});
list.add(new Entry() {{
this.name="engGePortResetCounts";
this.size=4;
}});
list.add(new Entry() {{
this.name="engGeFpgaRegValue";
this.size=4;
}});
list.add(new Entry() {{
this.name="engGeCpldRegValue";
this.size=4;
}});
list.add(new Entry() {{
this.name="engGeVitesseRegValue";
this.size=4;
}});
list.add(new Entry() {{
this.name="engGePhyRegValue";
this.size=2;
}});
list.add(new Entry() {{
this.name="ctuUnitConfigDetectedType";
this.size=4;
}});
list.add(new Entry() {{
this.name="ctuUnitConfigStatus";
this.size=4;
}});
list.add(new Entry() {{
this.name="slotConfigNumberOfSlots";
this.size=1;
}});
// The HC inuEs interface and Dot3 entries all carry 8. The octet entries here are spelled with
// HCx, so they differ from the earlier HC octet names of 8 and occupy separate positions.
list.add(new Entry() {{
this.name="inuEsIfHCInUcastPkts";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsIfHCInBroadcastPkts";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsIfHCInMulticastPkts";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsIfHCxInOctets";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsIfHCInDiscards";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsIfHCOutUCastPkts";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsIfHCOutBroadcastPkts";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsIfHCOutMulticastPkts";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsIfHCxOutOctets";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsDot3HCInPauseFrames";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsDot3StatsHCFCSErrors";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsDot3StatsHCAlignmentErrors";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsDot3StatsHCFrameTooLongs";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsDot3HCOutPauseFrames";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsDot3StatsHCLateCollisions";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsDot3StatsHCExcessiveCollisions";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsDot3StatsHCMultipleCollisionFrames";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsDot3StatsHCSingleCollisionFrames";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsDot3StatsHCDeferredTransmissions";
this.size=8;
}});
// The HC versions of the inuEs statistics counters carry 8 each. They are appended in the same
// suffix order as the earlier run of 4s, so the two runs line up entry for entry at different
// positions.
list.add(new Entry() {{
this.name="inuEsMarvellStatsHCInBadOctets";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsHCUndersizedFrames";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsMarvellStatsHCInFragments";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsHCIn64Octets";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsMarvellStatsHCIn127Octets";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsMarvellStatsHCIn255Octets";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsHCIn511Octets";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsHCIn1023Octets";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsHCInMaxsizeOctets";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsMarvellStatsHCInJabber";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsMarvellStatsHCInFiltered";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsMarvellStatsHCOutFCSErrored";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsMarvellStatsHCOut64Octets";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsMarvellStatsHCOut127Octets";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsHCOut255Octets";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsMarvellStatsHCOut511Octets";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsMarvellStatsHCOut1023Octets";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuEsMarvellStatsHCOutMaxOctets";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuEsMarvellStatsHCCollisions";
this.size=8;
}});
// The HC inuGe statistics counters carry 8 each and follow the suffix order of the earlier run of
// 4s, ending with the 1024-bytes output counter.
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCInBadPkts";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCInCtrlPkts";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCInCatDrop";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuGeVitesseStatsHCInCrcAlign";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCInUndersize";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCInFragments";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCInJabbers";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCInHighPri";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCInLowPri";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCIn64Bytes";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCIn65Bytes";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCIn128Bytes";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuGeVitesseStatsHCIn256Bytes";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCIn512Bytes";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuGeVitesseStatsHCIn1024Bytes";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCOutErrPkts";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuGeVitesseStatsHCOutDrop";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCOutCollision";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuGeVitesseStatsHCOutOverflow";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCOutHighPri";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuGeVitesseStatsHCOutLowPri";
this.size=8;
}});
list.add(new Entry() {{
this.name="inuGeVitesseStatsHCOut64Bytes";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuGeVitesseStatsHCOut65Bytes";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuGeVitesseStatsHCOut128Bytes";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuGeVitesseStatsHCOut256Bytes";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuGeVitesseStatsHCOut512Bytes";
this.size=8;
}});

list.add(new Entry() {{
this.name="inuGeVitesseStatsHCOut1024Bytes";
this.size=8;
}});
// The swLoad rollback and activate entries carry 4, apart from the activate time of 11. They are
// appended far from the main swLoad run.
list.add(new Entry() {{
this.name="swLoadRollbackDuration";
this.size=4;
}});
list.add(new Entry() {{
this.name="swLoadRollbackTimer";
this.size=4;
}});

list.add(new Entry() {{
this.name="swLoadActivateWaitDuration";
this.size=4;
}});

list.add(new Entry() {{
this.name="swLoadActivateWaitTimer";
this.size=4;
}});
list.add(new Entry() {{
this.name="swLoadActivateTime";
this.size=11;
}});
// The ringConfig wrap and unwrap entries carry 4 and end with a time-of-day entry of 11. Two other
// ringConfig port counts were appended earlier, and another is appended shortly after.
list.add(new Entry() {{
this.name="ringConfigWrapMode";
this.size=4;
}});
list.add(new Entry() {{
this.name="ringConfigUnwrapMode";
this.size=4;
}});
list.add(new Entry() {{
this.name="ringConfigUnwrapWaitTimeToRestoreDuration";
this.size=4;
}});

list.add(new Entry() {{
this.name="ringConfigUnwrapWaitTimeToRestoreTimerPrimary";
this.size=4;
}});

list.add(new Entry() {{
this.name="ringConfigUnwrapWaitTimeToRestoreTimerSecondary";
this.size=4;
}});
list.add(new Entry() {{
this.name="ringConfigUnwrapTimeOfDay";
this.size=11;
}});
// This current bit-error entry carries 8, the same as the rxPerform mean, max and min entries. It
// sits many positions away from them.
list.add(new Entry() {{
this.name="rxPerformBerReadingCurrent";
this.size=8;
}});
list.add(new Entry() {{
this.name="tribFaultLinkTestResetRegisters";
this.size=1;
}});
list.add(new Entry() {{
this.name="ipConfigAutoroutingOspfArea";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusTcDataRateTx";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsFaultStatusTcDataRateRx";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsConfigLinkAggregationCapability";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsConfigTcDataRateCapability";
this.size=4;
}});
list.add(new Entry() {{
this.name="mfgDetailsInfoUnitDescription";
this.size=32;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityPowerCapacity";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityPowerSpecModulation";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigCapabilityPowerSpecMin";
this.size=4;
}});

list.add(new Entry() {{
this.name="rfConfigCapabilityPowerSpecMax";
this.size=4;
}});

list.add(new Entry() {{
this.name="rfConfigCapabilityPowerSpecCapacity";
this.size=4;
}});
list.add(new Entry() {{
this.name="engPortalGenericKeyDescription";
this.size=20;
}});
list.add(new Entry() {{
this.name="engPortalGenericKeyValue";
this.size=40;
}});
list.add(new Entry() {{
this.name="protConfigName";
this.size=32;
}});
list.add(new Entry() {{
this.name="slotConfigName";
this.size=32;
}});
list.add(new Entry() {{
this.name="tribConfigMuxOperationMode";
this.size=4;
}});

list.add(new Entry() {{
this.name="tribConfigCapabilityMuxOperationMode";
this.size=4;
}});

list.add(new Entry() {{
this.name="tribConfigCapabilityBackplaneType";
this.size=4;
}});

list.add(new Entry() {{
this.name="tribConfigCapabilityBackplanePorts";
this.size=4;
}});

list.add(new Entry() {{
this.name="sntpStatus";
this.size=1;
}});

list.add(new Entry() {{
this.name="sntpUpdateNow";
this.size=1;
}});

list.add(new Entry() {{
this.name="sntpServerIpAddress";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsConfigPriorityModeCapability";
this.size=10;
}});
list.add(new Entry() {{
this.name="inuEsConfigVlanTaggingCapability";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortPvid";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortVlanPriority";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortIngressOpMode";
this.size=4;
}});
list.add(new Entry() {{
this.name="inuEsConfigPortEgressOpMode";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribConfigCapabilityNumberOfTribs";
this.size=4;
}});
list.add(new Entry() {{
this.name="sntpEnable";
this.size=1;
}});
list.add(new Entry() {{
this.name="eventActionSeverityThreshold";
this.size=1;
}});
list.add(new Entry() {{
this.name="rfConfigTxRxSpacingRestricted";
this.size=1;
}});
list.add(new Entry() {{
this.name="tribConfigCapabilityLastIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="unityRmConfigCapabilityLastIndex";
this.size=4;
}});
list.add(new Entry() {{
this.name="dhcpConfigEnable";
this.size=1;
}});
list.add(new Entry() {{
this.name="dhcpConfigFirstAddress";
this.size=4;
}});
list.add(new Entry() {{
this.name="dhcpConfigLastAddress";
this.size=4;
}});
list.add(new Entry() {{
this.name="dhcpConfigNetMask";
this.size=4;
}});

// This is an ordinary entry with size 1. Appending continues right after it, and every later entry
// gets a normal position, so lookups do not stop here.
list.add(new Entry() {{
this.name="end__Snmp__Interface__Objects";
this.size=1;
}});
list.add(new Entry() {{
this.name="ringConfigNumberOfPorts";
this.size=4;
}});
// These rfFault names share suffixes with the rmFault run appended earlier, but they are different
// strings. Each pair therefore occupies two positions, both carrying 4.
list.add(new Entry() {{
this.name="rfFaultDigitalLoopback";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfFaultIfLoopback";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfFaultFecDisable";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfFaultModulationDisable";
this.size=4;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoInventoryCode";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoRfLicence";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsInfoCommissioned";
this.size=1;
}});
// The sysDetailsMfgInfo run echoes mfgDetailsInfo, but manufacturer and unit type swap their
// sizes, 32 and 10. Its last entry is named TimeOfService rather than TimeInService.
list.add(new Entry() {{
this.name="sysDetailsMfgInfoSerialNumber";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsMfgInfoPartNumber";
this.size=32;
}});

list.add(new Entry() {{
this.name="sysDetailsMfgInfoManufacturer";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsMfgInfoDateOfManufacture";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsMfgInfoBadge";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsMfgInfoOrderingNumber";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsMfgInfoRevision";
this.size=6;
}});
list.add(new Entry() {{
this.name="sysDetailsMfgInfoUnitType";
this.size=10;
}});
list.add(new Entry() {{
this.name="sysDetailsMfgInfoMacAddress";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsMfgInfoTimeOfService";
this.size=4;
}});
// The sysDetailsSw sizes match swDetails entry for entry: 32, 8, 32, 4, 11. The sysDetailsHsc
// number that follows carries 1, where the mfgDetailsHsc number carries 4.
list.add(new Entry() {{
this.name="sysDetailsSwProductName";
this.size=32;
}});

list.add(new Entry() {{
this.name="sysDetailsSwVersion";
this.size=8;
}});
list.add(new Entry() {{
this.name="sysDetailsSwPartNumber";
this.size=32;
}});
list.add(new Entry() {{
this.name="sysDetailsSwSsc";
this.size=4;
}});
list.add(new Entry() {{
this.name="sysDetailsSwBuildDateAndTime";
this.size=11;
}});
list.add(new Entry() {{
this.name="sysDetailsHscSubSystemName";
this.size=32;
}});

list.add(new Entry() {{
this.name="sysDetailsHscNumber";
this.size=1;
}});

list.add(new Entry() {{
this.name="rfConfigOccupiedBandwidth";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigModemModulation";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigModulationCapability";
this.size=20;
}});
list.add(new Entry() {{
this.name="configChangeIndicator";
this.size=4;
}});
// In the engConfig run the list entry carries 80 and the two object entries carry 64. The reset
// and test entries carry 4 and the conceptual-row entry carries 1.
list.add(new Entry() {{
this.name="engConfigListObjects";
this.size=80;
}});

list.add(new Entry() {{
this.name="engConfigReset";
this.size=4;
}});
list.add(new Entry() {{
this.name="engConfigConceptualRow";
this.size=1;
}});
list.add(new Entry() {{
this.name="engConfigInvalidObject";
this.size=64;
}});
list.add(new Entry() {{
this.name="engConfigIncorrectObject";
this.size=64;
}});
list.add(new Entry() {{
this.name="engConfigTestFunction1";
this.size=4;
}});
list.add(new Entry() {{
this.name="oduTxPowerSetting";
this.size=2;
}});
list.add(new Entry() {{
this.name="oduNoiseFigure";
this.size=1;
}});
list.add(new Entry() {{
this.name="oduNumberMonitoredParams";
this.size=1;
}});
list.add(new Entry() {{
this.name="oduMonitoredParamIndex";
this.size=1;
}});
list.add(new Entry() {{
this.name="testCapsBitRate";
this.size=4;
}});

list.add(new Entry() {{
this.name="testCapsRollOff";
this.size=4;
}});
list.add(new Entry() {{
this.name="testCapsBlockRate";
this.size=4;
}});
list.add(new Entry() {{
this.name="testCapsBlockRateTimes100";
this.size=4;
}});
list.add(new Entry() {{
this.name="testCapsBer10e3Limit";
this.size=4;
}});
list.add(new Entry() {{
this.name="testCapsBer10e6Limit";
this.size=4;
}});
list.add(new Entry() {{
this.name="testCapsTribBitRate";
this.size=4;
}});
list.add(new Entry() {{
this.name="testCapsTribNumber";
this.size=4;
}});
list.add(new Entry() {{
this.name="testCapsUnitType";
this.size=4;
}});
list.add(new Entry() {{
this.name="testCapsModulation";
this.size=20;
}});
list.add(new Entry() {{
this.name="testBusStartTest";
this.size=4;
}});
list.add(new Entry() {{
this.name="testContext";
this.size=4;
}});

// Within eventException the id carries 5, the cause and occurrence entries 10, the user 12 and the
// description 32. A row entry of 64 with the same prefix is appended later.
list.add(new Entry() {{
this.name="eventExceptionEnable";
this.size=1;
}});
list.add(new Entry() {{
this.name="eventExceptionId";
this.size=5;
}});
list.add(new Entry() {{
this.name="eventExceptionStatus";
this.size=1;
}});
list.add(new Entry() {{
this.name="eventExceptionIsInfo";
this.size=1;
}});
list.add(new Entry() {{
this.name="eventExceptionCause";
this.size=10;
}});

list.add(new Entry() {{
this.name="eventExceptionOccurrence";
this.size=10;
}});
list.add(new Entry() {{
this.name="eventExceptionUser";
this.size=12;
}});

list.add(new Entry() {{
this.name="eventExceptionDescription";
this.size=32;
}});

list.add(new Entry() {{
this.name="engSynthFunction";
this.size=4;
}});

list.add(new Entry() {{
this.name="engSynthInputBuffer";
this.size=200;
}});

list.add(new Entry() {{
this.name="engSynthOutputBuffer";
this.size=200;
}});

list.add(new Entry() {{
this.name="engBoxName";
this.size=4;
}});

list.add(new Entry() {{
this.name="engBoxSlot";
this.size=1;
}});
list.add(new Entry() {{
this.name="engBoxCtu";
this.size=1;
}});
list.add(new Entry() {{
this.name="engCtuConnected";
this.size=1;
}});
list.add(new Entry() {{
this.name="engOduConnected";
this.size=1;
}});
list.add(new Entry() {{
this.name="engRemoteConnected";
this.size=1;
}});
list.add(new Entry() {{
this.name="engRemoteIpAddress";
this.size=4;
}});


// This name and size are appended eight times in a row, so eight consecutive positions all return
// "rmConfigModemModulation" and 4. Those positions differ only by index, and none of them can be
// found by name alone.
list.add(new Entry() {{

this.name="rmConfigModemModulation";
this.size=4;

}});

list.add(new Entry() {{

this.name="rmConfigModemModulation";
this.size=4;

}});

list.add(new Entry() {{

this.name="rmConfigModemModulation";
this.size=4;

}});

list.add(new Entry() {{

this.name="rmConfigModemModulation";
this.size=4;

}});

list.add(new Entry() {{

this.name="rmConfigModemModulation";
this.size=4;

}});

list.add(new Entry() {{

this.name="rmConfigModemModulation";
this.size=4;

}});

list.add(new Entry() {{

this.name="rmConfigModemModulation";
this.size=4;

}});

list.add(new Entry() {{

this.name="rmConfigModemModulation";
this.size=4;

}});

list.add(new Entry() {{
this.name="moduleHwType";
this.size=4;
}});


// This name is appended twice: here, and again after the rmSetRxOffset entry. Both copies carry 1,
// and each keeps its own position.
list.add(new Entry() {{

this.name="temporaryIFLOModuleInstalled";
this.size=1;

}});


list.add(new Entry() {{
this.name="eventTestControl";
this.size=1;
}});
list.add(new Entry() {{
this.name="eventUnthrottledStates";
this.size=380;
}});
// The RuntimeDebug entries form an unbroken run of single-unit flags. Adding or removing one
// shifts the positions of the TDM entries that follow.
list.add(new Entry() {{
this.name="eventLogRunTimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="eventRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="trapRuntimeDebug";
this.size=1;
}});
list.add(new Entry() {{
this.name="tftpRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="actRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="tribRuntimeDebug";
this.size=1;
}});
list.add(new Entry() {{
this.name="rmRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="rfRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="cmngRuntimeDebug";
this.size=1;
}});
list.add(new Entry() {{
this.name="sagRuntimeDebug";
this.size=1;
}});
list.add(new Entry() {{
this.name="lpfRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="ctlRuntimeDebug";
this.size=1;
}});
list.add(new Entry() {{
this.name="webRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="wmtRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="berRuntimeDebug";
this.size=1;
}});
list.add(new Entry() {{
this.name="flashRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="commRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="ctRuntimeDebug";
this.size=1;
}});
list.add(new Entry() {{
this.name="ibcRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="testRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="tmrRuntimeDebug";
this.size=1;
}});
list.add(new Entry() {{
this.name="elogRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="acRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="rcRuntimeDebug";
this.size=1;
}});
list.add(new Entry() {{
this.name="tcRuntimeDebug";
this.size=1;
}});

list.add(new Entry() {{
this.name="cmRuntimeDebug";
this.size=1;
}});

// The TDM read and write banks carry 128, and the page and bus-enable entries carry 1. The standby
// banks appended later also carry 128.
list.add(new Entry() {{
this.name="pluginTdmReadBank";
this.size=128;
}});

list.add(new Entry() {{
this.name="pluginTdmWriteBank";
this.size=128;
}});
list.add(new Entry() {{
this.name="pluginTdmReadActivePage";
this.size=1;
}});

list.add(new Entry() {{
this.name="pluginTdmWriteActivePage";
this.size=1;
}});

list.add(new Entry() {{
this.name="pluginTdmBusWriteEnable";
this.size=1;
}});
// This name starts with a capital letter, and getName returns it exactly as written. A
// case-sensitive comparison against a lowercase spelling would not match it.
list.add(new Entry() {{
this.name="IFLoopback";
this.size=1;
}});

list.add(new Entry() {{
this.name="bbmCalculate";
this.size=1;
}});
list.add(new Entry() {{
this.name="eventLogTestControl";
this.size=1;
}});

list.add(new Entry() {{
this.name="eventExceptionRow";
this.size=64;
}});
list.add(new Entry() {{
this.name="rmSetRxOffset";
this.size=4;
}});
// This is the second entry with this name. getName returns the same string for two different
// positions, so any mapping from name back to position would have to choose one of them.
list.add(new Entry() {{
this.name="temporaryIFLOModuleInstalled";
this.size=1;
}});

list.add(new Entry() {{
this.name="temporarySynthesiserHsc";
this.size=1;
}});
list.add(new Entry() {{

this.name="temporarySynthesiserHelp";
this.size=1;

}});

list.add(new Entry() {{
this.name="ftpProxyMibDump";
this.size=1;
}});

list.add(new Entry() {{
this.name="ftpProxyRequestDump";
this.size=1;
}});

list.add(new Entry() {{
this.name="swLoadDump";
this.size=1;
}});
list.add(new Entry() {{

this.name="dlqFile";
this.size=256;

}});
list.add(new Entry() {{
this.name="dlqPercent";
this.size=1;
}});

list.add(new Entry() {{
this.name="engLedColour";
this.size=1;
}});
list.add(new Entry() {{
this.name="engLedBlink";
this.size=1;
}});

// The entries from here through the PID sample all carry 4. SampleOn and SampleSave, which follow,
// keep their leading capitals exactly as written.
list.add(new Entry() {{
this.name="pwrTemp";
this.size=4;
}});

list.add(new Entry() {{
this.name="ifTemp";
this.size=4;
}});

list.add(new Entry() {{
this.name="oduVin";
this.size=4;
}});

list.add(new Entry() {{
this.name="forwardPower";
this.size=4;
}});

list.add(new Entry() {{
this.name="rsl";
this.size=4;
}});
list.add(new Entry() {{
this.name="propPwrHighRange";
this.size=4;
}});

list.add(new Entry() {{
this.name="propPwrLowRange";
this.size=4;
}});


list.add(new Entry() {{
this.name="rxTemp";
this.size=4;
}});

list.add(new Entry() {{
this.name="rxIf1Agc";
this.size=4;
}});

list.add(new Entry() {{
this.name="rxIf2Agc";
this.size=4;
}});

list.add(new Entry() {{
this.name="txCableAgc";
this.size=4;
}});

list.add(new Entry() {{
this.name="rxGain";
this.size=4;
}});

list.add(new Entry() {{
this.name="pidSample";
this.size=4;
}});

list.add(new Entry() {{
this.name="SampleOn";
this.size=4;
}});
list.add(new Entry() {{
this.name="SampleSave";
this.size=4;
}});
list.add(new Entry() {{
this.name="wmtTestControl";
this.size=4;
}});
list.add(new Entry() {{
this.name="eventTestTime";
this.size=11;
}});
list.add(new Entry() {{
this.name="eventLogLatestPowerOnIndex";
this.size=4;
}});

list.add(new Entry() {{
this.name="postdVi";
this.size=1;
}});

list.add(new Entry() {{
this.name="postdVq";
this.size=1;
}});

list.add(new Entry() {{
this.name="postdEnabled";
this.size=1;
}});

list.add(new Entry() {{
this.name="rfAtpcFadeMargin";
this.size=4;
}});

list.add(new Entry() {{
this.name="cirConfigDump";
this.size=4;
}});

list.add(new Entry() {{
this.name="pluginBanksDump";
this.size=4;
}});

list.add(new Entry() {{
this.name="bbmEnableRecalc";
this.size=1;
}});
list.add(new Entry() {{
this.name="flashResync";
this.size=4;
}});
list.add(new Entry() {{
this.name="flashDirectory";
this.size=4;
}});
list.add(new Entry() {{
this.name="flashFormat";
this.size=4;
}});
list.add(new Entry() {{
this.name="flashTest";
this.size=4;
}});
// This name differs from the earlier ATPC target fade margin name only in letter case. The two are
// distinct strings at distinct positions, and both carry 4.
list.add(new Entry() {{
this.name="rfConfigAtpcTargetFadeMargin";
this.size=4;
}});

list.add(new Entry() {{
this.name="rfConfigFadeMarginMin";
this.size=4;
}});

list.add(new Entry() {{
this.name="rfConfigFadeMarginMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfConfigFadeMarginStep";
this.size=4;
}});

// All the atpc tuning entries carry 4. Their order, targets first, then timing, step limits,
// tolerances and weights, fixes their positions and would shift any entry appended after them if
// changed.
list.add(new Entry() {{
this.name="atpcSnrTarget";
this.size=4;
}});

list.add(new Entry() {{
this.name="atpcRslTarget";
this.size=4;
}});
list.add(new Entry() {{
this.name="rfAtpcDeltaTimeMin";
this.size=4;
}});

list.add(new Entry() {{
this.name="rfAtpcDeltaTimePowerIncrease";
this.size=4;
}});

list.add(new Entry() {{
this.name="rfAtpcDeltaTimePowerDecrease";
this.size=4;
}});
list.add(new Entry() {{
this.name="atpcDeltaPowerIncreaseMin";
this.size=4;
}});

list.add(new Entry() {{
this.name="atpcDeltaPowerDecreaseMin";
this.size=4;
}});

list.add(new Entry() {{
this.name="atpcDeltaPowerIncreaseMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="atpcDeltaPowerDecreaseMax";
this.size=4;
}});
list.add(new Entry() {{
this.name="atpcPowerIncrease";
this.size=4;
}});
list.add(new Entry() {{
this.name="atpcPowerDecrease";
this.size=4;
}});
list.add(new Entry() {{
this.name="atpcRslTolerance";
this.size=4;
}});

list.add(new Entry() {{
this.name="atpcSnrTolerance";
this.size=4;
}});
list.add(new Entry() {{
this.name="atpcDeltaRslWeightIncrease";
this.size=4;
}});
list.add(new Entry() {{
this.name="atpcDeltaRslWeigthDecrease";
this.size=4;
}});
list.add(new Entry() {{
this.name="atpcDeltaSnrWeightIncrease";
this.size=4;
}});
list.add(new Entry() {{
this.name="atpcDeltaSnrWeightDecrease";
this.size=4;
}});
list.add(new Entry() {{
this.name="atpcSaveHistory";
this.size=4;
}});
list.add(new Entry() {{
this.name="tribSimHsc";
this.size=1;
}});

list.add(new Entry() {{
this.name="bbmDump";
this.size=4;
}});

// The engIf voltage entries all carry 4, with the set and get entries placed around the
// attenuation ones.
list.add(new Entry() {{
this.name="engIf1Voltage";
this.size=4;
}});

list.add(new Entry() {{
this.name="engIf2Voltage";
this.size=4;
}});

list.add(new Entry() {{
this.name="engRemodVoltage";
this.size=4;
}});

list.add(new Entry() {{
this.name="engInullVoltage";
this.size=4;
}});
list.add(new Entry() {{
this.name="engQnullVoltage";
this.size=4;
}});

list.add(new Entry() {{
this.name="engSetIfVoltages";
this.size=4;
}});

list.add(new Entry() {{
this.name="engIfAtten1Voltage";
this.size=4;
}});

list.add(new Entry() {{
this.name="engIfAtten2Voltage";
this.size=4;
}});
list.add(new Entry() {{
this.name="engGetIfVoltages";
this.size=4;
}});
list.add(new Entry() {{
this.name="moduleHwHSc";
this.size=4;
}});
list.add(new Entry() {{
this.name="bbmClearMibTable";
this.size=1;
}});
list.add(new Entry() {{
this.name="bbmRecalcCounter";
this.size=4;
}});
list.add(new Entry() {{
this.name="lpfCorrBytesLastSec";
this.size=4;
}});
list.add(new Entry() {{
this.name="lpfErrFramesLastSec";
this.size=4;
}});
list.add(new Entry() {{
this.name="lpfBerEstimation";
this.size=8;
}});
// The led run carries 1, 120 and 4. The action entry's 120 is the only value of that size in the
// table.
list.add(new Entry() {{
this.name="ledStatus";
this.size=1;
}});
list.add(new Entry() {{
this.name="ledAction";
this.size=120;
}});
list.add(new Entry() {{
this.name="ledTestControl";
this.size=4;
}});
list.add(new Entry() {{
this.name="mfgDetailsUbootVersion";
this.size=64;
}});
list.add(new Entry() {{
this.name="mfgDetailsCpldVersion";
this.size=1;
}});
list.add(new Entry() {{
this.name="mfgDetailsFpgaVersion";
this.size=1;
}});
list.add(new Entry() {{
this.name="debugTask";
this.size=32;
}});
list.add(new Entry() {{
this.name="debugEnable";
this.size=1;
}});
list.add(new Entry() {{
this.name="protConfigDump";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultDump";
this.size=4;
}});
list.add(new Entry() {{
this.name="pluginTxDivBusWriteEnable";
this.size=1;
}});
list.add(new Entry() {{
this.name="pluginRxDivBusWriteEnable";
this.size=1;
}});
list.add(new Entry() {{
this.name="pluginTxDivBusSelect";
this.size=1;
}});
list.add(new Entry() {{
this.name="pluginRxDivBusSelect";
this.size=1;
}});
list.add(new Entry() {{
this.name="pluginRxDivBusSource";
this.size=1;
}});
list.add(new Entry() {{
this.name="protKickRx";
this.size=4;
}});
list.add(new Entry() {{
this.name="protKickTx";
this.size=4;
}});
list.add(new Entry() {{
this.name="engManualSetPowerVoltage";
this.size=4;
}});
list.add(new Entry() {{
this.name="engPowerMaxRiseRate";
this.size=4;
}});
list.add(new Entry() {{
this.name="bbhDump";
this.size=1;
}});
list.add(new Entry() {{
this.name="pluginCommitReadCache";
this.size=1;
}});
list.add(new Entry() {{
this.name="pluginCommitWriteCache";
this.size=1;
}});
list.add(new Entry() {{
this.name="debugWatchdogDisable";
this.size=1;
}});
list.add(new Entry() {{
this.name="disableSlotTasks";
this.size=1;
}});
list.add(new Entry() {{
this.name="ftpCacheThreshold";
this.size=4;
}});

list.add(new Entry() {{
this.name="propPwrSelfSet";
this.size=1;
}});

list.add(new Entry() {{
this.name="propSaveFactors";
this.size=1;
}});

list.add(new Entry() {{
this.name="propPwrSelfSetTolerance";
this.size=4;
}});

list.add(new Entry() {{
this.name="propPwrSelfSetDivisor";
this.size=4;
}});

list.add(new Entry() {{
this.name="propPwrRestoreDefaultFactors";
this.size=1;
}});

list.add(new Entry() {{
this.name="alarmIoNumOfInputPorts";
this.size=4;
}});

list.add(new Entry() {{
this.name="alarmIoNumOfOutputPorts";
this.size=4;
}});

list.add(new Entry() {{
this.name="alarmIoCapabilityNumOfInputPorts";
this.size=4;
}});

list.add(new Entry() {{
this.name="alarmIoCapabilityNumOfOutputPorts";
this.size=4;
}});

list.add(new Entry() {{
this.name="pwrLogEnable";
this.size=1;
}});
list.add(new Entry() {{
this.name="ringKickPrimary";
this.size=4;
}});
list.add(new Entry() {{
this.name="ringKickSecondary";
this.size=4;
}});
list.add(new Entry() {{
this.name="protMuteOdu";
this.size=4;
}});
// The standby TDM banks carry 128, matching the primary banks appended earlier. They are still
// separate positions.
list.add(new Entry() {{
this.name="pluginTdmReadBankStandby";
this.size=128;
}});

list.add(new Entry() {{
this.name="pluginTdmWriteBankStandby";
this.size=128;
}});
list.add(new Entry() {{
this.name="pluginUseStandbyBanks";
this.size=1;
}});
list.add(new Entry() {{
this.name="pluginDisableCircuits";
this.size=1;
}});
list.add(new Entry() {{
this.name="bbmPreserveExistingConnections";
this.size=1;
}});
list.add(new Entry() {{
this.name="protRingRestoreHoldoffDuration";
this.size=4;
}});
list.add(new Entry() {{
this.name="protClearNv";
this.size=4;
}});
list.add(new Entry() {{
this.name="protFaultRxSource";
this.size=4;
}});
list.add(new Entry() {{

this.name="npcPretendClockFaultNcc";
this.size=1;

}});
list.add(new Entry() {{

this.name="npcPretendClockFaultNpc";
this.size=1;

}});
list.add(new Entry() {{
this.name="ftpProxyReset";
this.size=1;
}});
list.add(new Entry() {{
this.name="npcGuardTimeTimer";
this.size=4;
}});
list.add(new Entry() {{
this.name="npcGuardTimeHalveTimer";
this.size=4;
}});
list.add(new Entry() {{
this.name="npcGuardTimeDuration";
this.size=4;
}});
list.add(new Entry() {{
this.name="bbmDumpNv";
this.size=4;
}});
list.add(new Entry() {{
this.name="bbmAlgoDebug";
this.size=1;
}});
list.add(new Entry() {{
this.name="protSlotStatusDump";
this.size=4;
}});
// Several names from here on start with a capital letter, such as DiplexerFileVersion and
// EngPwrDetVoltageHighRange, and getName returns them unchanged. DiplexerOption carries 2 while
// DiplexerInstalledOption, appended later, carries 1.
list.add(new Entry() {{
this.name="DiplexerFileVersion";
this.size=4;
}});

list.add(new Entry() {{
this.name="DiplexerOption";
this.size=2;
}});

list.add(new Entry() {{
this.name="pluginMeasureMute";
this.size=4;
}});

list.add(new Entry() {{
this.name="EngPwrDetVoltageHighRange";
this.size=4;
}});

list.add(new Entry() {{
this.name="EngPwrDetVoltageLowRange";
this.size=4;
}});
// The rac polarisation partner entries carry 32 and 4 here. The partner info appended a few
// entries later carries 256.
list.add(new Entry() {{
this.name="racPolarisationPartnerContext";
this.size=32;
}});
list.add(new Entry() {{
this.name="racPolarisationPartnerIpAddress";
this.size=4;
}});
list.add(new Entry() {{

this.name="disableRac40OduCableAlarm";
this.size=1;

}});

list.add(new Entry() {{

this.name="disableRac40XpicCableAlarm";
this.size=1;

}});
list.add(new Entry() {{

this.name="rac40AlarmOverride";
this.size=1;

}});
list.add(new Entry() {{

this.name="DiplexerInstalledOption";
this.size=1;

}});
list.add(new Entry() {{

this.name="SwlConfigHackObject";
this.size=1;

}});
list.add(new Entry() {{

this.name="engAcqDebugObject";
this.size=1;

}});
list.add(new Entry() {{

this.name="engAcqParamObject";
this.size=4;

}});
list.add(new Entry() {{

this.name="engPvgDebugObject";
this.size=4;

}});
list.add(new Entry() {{
this.name="racPolarisationPartnerInfo";
this.size=256;
}});
list.add(new Entry() {{
this.name="racPolarisationSetting";
this.size=4;
}});
list.add(new Entry() {{
this.name="rmDebugModemReg";
this.size=4;
}});
list.add(new Entry() {{
this.name="rmDebugModemValue";
this.size=4;
}});
list.add(new Entry() {{
this.name="rmDebugModem2Value";
this.size=4;
}});
list.add(new Entry() {{
this.name="dlqStatus";
this.size=4;
}});
list.add(new Entry() {{
this.name="dlqReset";
this.size=1;
}});
list.add(new Entry() {{
this.name="dlqProgress";
this.size=4;
}});
list.add(new Entry() {{
this.name="swDetailsInactiveVersion";
this.size=8;
}});
list.add(new Entry() {{
this.name="protLockRemote";
this.size=4;
}});
list.add(new Entry() {{
this.name="protUnlockRemote";
this.size=4;
}});
list.add(new Entry() {{
this.name="slotFaultNmsSpeed";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipNeighborIpAddress";
this.size=4;
}});
list.add(new Entry() {{
this.name="ipPortSpeed";
this.size=4;
}});
list.add(new Entry() {{
this.name="terminalStatus";
this.size=4;
}});
// The asbuilt run is the longest prefix group near the end of the table. Almost every entry in it
// carries 32; exceptions include the two site entries of 64, the DC power supply at 64 and the
// completion comments at 128.
list.add(new Entry() {{
this.name="asbuiltInstaller";
this.size=32;
}});
list.add(new Entry() {{
this.name="asbuiltInstallerContact";
this.size=32;
}});
list.add(new Entry() {{
this.name="asbuiltScheduledStart";
this.size=32;
}});
list.add(new Entry() {{
this.name="asbuiltScheduledFinish";
this.size=32;
}});

list.add(new Entry() {{

this.name="asbuiltExisting";
this.size=32;

}});

list.add(new Entry() {{
this.name="asbuiltElectricalSupply";
this.size=32;
}});
list.add(new Entry() {{
this.name="asbuiltSiteGrounding";
this.size=32;
}});
list.add(new Entry() {{
this.name="asbuiltAntennaMounts";
this.size=32;
}});
list.add(new Entry() {{
this.name="asbuiltSiteSecurity";
this.size=64;
}});
list.add(new Entry() {{

this.name="asbuiltSitePlans";
this.size=32;

}});

list.add(new Entry() {{
this.name="asbuiltGeneralInstruction";
this.size=64;
}});
list.add(new Entry() {{

this.name="asbuiltNocContact";
this.size=32;

}});

list.add(new Entry() {{

this.name="asbuiltSiteLocation";
this.size=32;

}});
list.add(new Entry() {{
this.name="asbuiltSiteAccess";
this.size=32;
}});
list.add(new Entry() {{
this.name="asbuiltRackName";
this.size=32;
}});
list.add(new Entry() {{
this.name="asbuiltIduLocation";
this.size=32;
}});



list.add(new Entry() {{
this.name="asbuiltChassisSerialNumber";
this.size=32;
}});
list.add(new Entry() {{
this.name="asbuiltDcPowerSupply";
this.size=64;
}});
list.add(new Entry() {{


this.name="asbuiltLinkName";
this.size=32;

}});
list.add(new Entry() {{
this.name="asbuiltRemoteSiteName";
this.size=32;
}});
list.add(new Entry() {{

this.name="asbuiltRemoteTerminalName";
this.size=32;

}});
list.add(new Entry() {{

this.name="asbuiltLinkAntennaType";
this.size=32;

}});
list.add(new Entry() {{
this.name="asbuiltLinkAntennaDiameter";

this.size=32;
}});
list.add(new Entry() {{

this.name="asbuiltLinkAntennaSerial";
this.size=32;

}});
list.add(new Entry() {{

this.name="asbuiltLinkHeightOnTower";
this.size=32;

}});
list.add(new Entry() {{
this.name="asbuiltLinkInitialPointing";
this.size=32;
}});
list.add(new Entry() {{


this.name="asbuiltLinkPolarization";
this.size=32;

}});
list.add(new Entry() {{
this.name="asbuiltLinkOduDirectMounting";
this.size=32;

}});

// Closing the initializer on the same line as the size assignment behaves exactly like the
// multi-line form, so layout has no effect on position or value.
list.add(new Entry() {{

this.name="asbuiltLinkOduCableLengthRqd";
this.size=32;}});

list.add(new Entry() {{
this.name="asbuiltLinkExpectedRSSI";
this.size=32;

}});

list.add(new Entry() {{

this.name="asbuiltLinkExpectedFadeMargin";
this.size=32;

}});
list.add(new Entry() {{

this.name="asbuiltLinkMeasuredFadeMargin";

this.size=32;}});

list.add(new Entry() {{
this.name="asbuiltLinkG826TxARxA";

this.size=32;}});

list.add(new Entry() {{
this.name="asbuiltLinkG826TxBRxB";
this.size=32;}});

list.add(new Entry() {{
this.name="asbuiltPerformanceCheck";
this.size=32;}});

list.add(new Entry() {{
this.name="asbuiltConnectTo";
this.size=32;}});

// The compact one-line entries still append in source order, so each one takes the next position
// just as the longer-formatted entries do.
list.add(new Entry() {{
this.name="asbuiltTribBerCheck";
this.size=32;}});
list.add(new Entry() {{
this.name="asbuiltSinglePoint";
this.size=32;}});
list.add(new Entry() {{
this.name="asbuiltMasterResistance";
this.size=32;}});
list.add(new Entry() {{
this.name="asbuiltRackResistance";
this.size=32;}});
list.add(new Entry() {{
this.name="asbuiltPsuResistance";
this.size=32;}});
list.add(new Entry() {{
this.name="asbuiltTowerResistance";
this.size=32;}});
list.add(new Entry() {{
this.name="asbuiltOtherResistance";
this.size=32;}});
list.add(new Entry() {{
this.name="asbuiltMeterUsed";
this.size=32;}});
list.add(new Entry() {{
this.name="asbuiltHardwareCompletedName";
this.size=32;}});
list.add(new Entry() {{
this.name="asbuiltHardwareCompletedDate";
this.size=32;}});
list.add(new Entry() {{
this.name="asbuiltNodeCompletedName";
this.size=32;}});
list.add(new Entry() {{
this.name="asbuiltNodeCompletedDate";
this.size=32;}});
list.add(new Entry() {{
this.name="asbuiltCompletionComments";
this.size=128;}});


list.add(new Entry() {{

this.name="asbuiltSetDateMethod";
this.size=32;

}});
// The two rfForce entries are separated by the slot count entry. This keeps them at non-adjacent
// positions even though they share a prefix.
list.add(new Entry() {{
this.name="rfForceTxSynthUnlock";
this.size=4;}});

list.add(new Entry() {{
this.name="slotNumSlots";
this.size=1;}});


list.add(new Entry() {{
this.name="rfForceTxFail";
this.size=4;}});

// The swLoad protocol and URI entries and the ftpProxy protocol entry carry 256, matching the
// other text-like entries of those prefixes.
list.add(new Entry() {{
this.name="swLoadProtocol";
this.size=256;}});

list.add(new Entry() {{
this.name="swLoadUri";
this.size=256;}});

list.add(new Entry() {{
this.name="ftpProxyProtocol";
this.size=256;}});

// The prot, bbh, eth and swp entries from here mix flags of 1 with entries of 4. The prot dump and
// debug entries at the end all carry 4.
list.add(new Entry() {{
this.name="protDump";
this.size=1;}});
list.add(new Entry() {{
this.name="protInitialHoldoff";
this.size=4;}});
list.add(new Entry() {{
this.name="bbhFpga";
this.size=1;}});
list.add(new Entry() {{
this.name="ethDump";
this.size=1;}});
list.add(new Entry() {{
this.name="swpLoad";
this.size=4;}});
list.add(new Entry() {{
this.name="swpADCReading";
this.size=4;}});
list.add(new Entry() {{
this.name="swpDACChannel";
this.size=4;}});
list.add(new Entry() {{
this.name="swpAlarmStatus";
this.size=4;}});
list.add(new Entry() {{
this.name="swpDisableSwLoad";
this.size=1;}});
list.add(new Entry() {{
this.name="swpDebug";
this.size=1;}});
list.add(new Entry() {{
this.name="protStateDump";
this.size=4;}});
list.add(new Entry() {{
this.name="protFsmDump";
this.size=4;}});
list.add(new Entry() {{
this.name="protInputDump";
this.size=4;}});
list.add(new Entry() {{
this.name="protFastMessageEnable";
this.size=4;}});
list.add(new Entry() {{
this.name="protIduSignalDump";
this.size=4;}});
list.add(new Entry() {{
this.name="protDebugEnable";
this.size=4;}});

// This is the last entry appended, so its position is count - 1. New entries added after it take
// positions from count upward and leave every existing position unchanged. Appending at the end is
// the only change to the table that preserves all current lookups.
list.add(new Entry() {{
this.name="swpProtocolTest";
this.size=1;}});
 // Because the supplied array is exactly the list's size, ArrayList fills that same array in list
 // order and returns it. Its runtime type is therefore Entry[], and the cast succeeds. The cast is
 // needed because the raw List makes toArray's declared result an Object array.
 entries = (Entry[])list.toArray(new Entry[list.size()]);
// Set only after entries is assigned, so the bound used by both lookups always matches the array.
// The temporary list is a local and is not kept once the constructor returns.
this.count = entries.length;

}

/**
 * Each instance records one row of the table. Its package-access fields let the anonymous
 * initializers in the constructor set them and the lookup methods read them directly. Being a
 * static nested class, it holds no table reference itself; only the anonymous subclasses made in
 * the constructor do.
 */
private static class Entry {
/**
 * getName returns this field as it is. Every initializer in the constructor assigns a string
 * literal to it, so no stored entry has a null name.
 */
String name;
/**
 * getSize returns this field as it is. It would default to 0 if an initializer left it unset, but
 * every entry in the constructor assigns at least 1, which leaves -1 free to mark an out-of-range
 * position.
 */
int size;
}
}
