package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The bus loopback reply carries the loopback value and its duration: -1 always on, 0 off.
 */
class BusLoopbackTest
{
    private static LoopbackModel applyReply(String value, int duration)
    {
        ConnectedStandIn.MainUnit unit = new ConnectedStandIn.MainUnit();
        LoopbackModel model = new LoopbackModel(new ViewContext("Bus Loopback"));
        BusLoopbackCommand command = new BusLoopbackCommand("Bus Loopback", unit, unit, model);
        Message loopback = new Message(ConstantPool.of(0, false), 602, 0);
        loopback.setValue(value);
        IntegerObject timer = new IntegerObject(ConstantPool.of(0, false), 603, 0);
        timer.value = duration;
        command.apply(new Object[] { loopback, timer });
        return model;
    }

    @Test
    void alwaysOnDurationKeepsTheLoopbackOn()
    {
        LoopbackModel model = applyReply("IF", -1);
        assertEquals("IF", model.getLoopbackValue());
        assertTrue(model.getTimer().isOn());
        assertFalse(model.isDirty());
    }

    @Test
    void unknownDurationFallsBackToOff()
    {
        LoopbackModel model = applyReply("IF", 30);
        assertFalse(model.getTimer().isOn());
        assertEquals("IF", model.getLoopbackValue());
    }
}
