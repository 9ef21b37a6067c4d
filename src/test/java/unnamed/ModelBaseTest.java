package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ModelBaseTest
{
    private final List events = new ArrayList();

    private final Callback2 recorder = new Callback2()
    {
        public void onChange(ChangeEvent2 event)
        {
            events.add(event);
        }
    };

    @Test
    void aChangeOfAnObservedModelReachesTheObserversListeners()
    {
        ToggleSetting toggle = new ToggleSetting(new ViewContext("toggle"));
        RadioDevice device = new RadioDevice(new ViewContext("device"));
        device.observe(toggle, true);
        device.addCallback(recorder);

        toggle.setEnabled(true);

        assertEquals(1, events.size());
        assertSame(toggle, ((ChangeEvent2) events.get(0)).getSource());
        // Setting the same value again is no change.
        toggle.setEnabled(true);
        assertEquals(1, events.size());
    }

    @Test
    void anEditMarksTheStateDirtyUntilItIsCommitted()
    {
        ToggleSetting toggle = new ToggleSetting(new ViewContext("toggle"));
        toggle.addCallback(recorder);

        toggle.setEnabled(true);
        assertTrue(toggle.isDirty());

        toggle.commit();
        assertFalse(toggle.isDirty());
        assertEquals(2, events.size());
    }

    @Test
    void aSharedDependencyRunsUntilItsLastUserDisposesIt()
    {
        ToggleSetting shared = new ToggleSetting(new ViewContext("shared"));
        RadioDevice first = new RadioDevice(new ViewContext("first"));
        RadioDevice second = new RadioDevice(new ViewContext("second"));
        first.addDependency(shared, true);
        second.addDependency(shared, true);

        first.start();
        second.start();
        assertTrue(first.isReady());

        first.dispose();
        assertTrue(shared.isReady());
        assertFalse(first.isReady());

        second.dispose();
        assertFalse(shared.isReady());
    }
}
