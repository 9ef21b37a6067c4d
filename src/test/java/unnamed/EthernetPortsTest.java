package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The models of the stand-in's DAC ES in slot 2, built by the dacEthernet route of the program's
 * configuration and read and written through the real connection.
 */
class EthernetPortsTest extends ConnectedStandIn
{
    private static DeviceModel device;
    private static ChannelState unit;

    // The terminal's model as the program builds it; its unit in slot 2 is the stand-in's DAC ES.
    @BeforeAll
    static void startTheTerminalsModel() throws Exception
    {
        DefaultConfig config = new DefaultConfig();
        config.setModel(TerminalType.INDOOR_LARGE);
        device = new DeviceModel(TERMINAL, new TerminalKey("terminal"), config, new ViewContext("Terminal"));
        device.start();
        PairSelectionModel registry = DeviceModel.getModelRegistry(device);
        waitFor(() -> java.util.Arrays.stream(registry.getEntries()).anyMatch(u -> u.getKind() == UnitComponentType.DAC_ES));
        unit = java.util.Arrays.stream(registry.getEntries()).filter(u -> u.getKind() == UnitComponentType.DAC_ES).findFirst().get();
    }

    // The polls stop with the models, so none reaches a later test's terminal.
    @AfterAll
    static void stopTheTerminalsModel()
    {
        ((TributaryGroupModel) unit.findModel(ComponentType.LINK_STATUS, ChannelType.PRIMARY, true)).onEdit();
        device.dispose();
    }

    private final List<AbstractItem> shown = new java.util.ArrayList<>();

    private AbstractItem model(ComponentType type)
    {
        AbstractItem model = (AbstractItem) unit.findModel(type, ChannelType.PRIMARY, true);
        model.activate();
        shown.add(model);
        return model;
    }

    @AfterEach
    void closeTheModels()
    {
        shown.forEach(AbstractItem::deactivate);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(condition.getAsBoolean(), "timed out");
    }

    @Test
    void aCapacityOutOfRangeIsRefusedAndTheTerminalKeepsItsOwn() throws Exception
    {
        VlanSettings capacities = (VlanSettings) model(ComponentType.CHANNEL_CAPACITY);
        capacities.refresh();
        waitFor(() -> capacities.capacityAt(0) == 4 && !capacities.isDirty());

        assertThrows(IllegalArgumentException.class, () -> capacities.setCapacity(0, capacities.getLimit() + 1));
        assertFalse(capacities.isDirty());
        capacities.commit();
        assertArrayEquals(new byte[] {0, 4}, terminal.value(2, 446, 1));
    }

    @Test
    void aPacketSizeAboveTheUnitsMaximumIsRefusedAndOneWithinIsWrittenToEachPort() throws Exception
    {
        MaxPacketSize size = (MaxPacketSize) model(ComponentType.PACKET_SIZE);
        waitFor(() -> size.getDefaultSize() == 1522 && size.getMaxSize() == 2048);

        assertThrows(IllegalArgumentException.class, () -> size.setSize(2049));
        assertFalse(size.isDirty());
        size.setSize(2000);
        size.commit();
        waitFor(() -> !size.isDirty());
        for (int port = 1; port <= 4; port++)
            assertArrayEquals(new byte[] {0, 0, 7, (byte) 208}, terminal.value(2, 610, port));
    }

    @Test
    void theChannelEditorSetsAChannelsCapacityAndShowsItsThroughput() throws Exception
    {
        ChannelEditor editor = (ChannelEditor) model(ComponentType.CHANNEL_EDITOR);
        VlanSettings capacities = (VlanSettings) unit.findModel(ComponentType.CHANNEL_CAPACITY, ChannelType.PRIMARY, true);
        waitFor(() -> capacities.capacityAt(0) == 4 && editor.getChannelOneText().startsWith("(4"));

        editor.getChannelTwo().setValue(new java.math.BigDecimal(3));

        assertEquals(3, capacities.capacityAt(1));
        assertTrue(capacities.isDirty());
        waitFor(() -> editor.getChannelTwoText().equals("(3E1 = 6.144Mbps)"));
    }

    @Test
    void theChannelStatisticsShowEachChannelsStateAndTheDataRateTheTerminalReports() throws Exception
    {
        ChannelStatsTable stats = (ChannelStatsTable) model(ComponentType.CHANNEL_STATS);
        waitFor(() -> stats.getTableModel().getRowCount() == 2 && "6.1Mbps".equals(stats.getTableModel().getValueAt(0, 6)));
        assertEquals(Boolean.TRUE, stats.getTableModel().getValueAt(0, 1));
        assertEquals("5.7Mbps", stats.getTableModel().getValueAt(0, 5));

        terminal.put(2, 743, 1, new byte[] {0, 0, 0, 120});
        waitFor(() -> "12.0Mbps".equals(stats.getTableModel().getValueAt(0, 6)));
    }
}
