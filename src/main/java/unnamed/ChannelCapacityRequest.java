/*
 * Reads each channel's capacity size from the device and stores it in VlanSettings, and writes the
 * settings' capacities back one channel at a time. Read requests for object 446 go to readTarget
 * with the channel count, and apply handles each answer by storing the value at index channel-1.
 * If the settings reject a value, apply stores and reports it clamped to 0 through getLimit(). The
 * write loop starts in sendUpdate and moves one channel per next call, then completes. finish
 * resets the settings when every answer was zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the capacity size of each channel and stores it in the settings,
 * clamping values that the settings reject.
 */
public final class ChannelCapacityRequest extends ActionCommand {

    public void reset(final Transaction out) {
        setRequestMode(2);
        currentChannels = 0;
        queue.clear();
        //initially all 0
        allZero = true;

        // Starts from channel 0; apply advances currentChannels to the last channel
        // answered.
        sendCapacity(out);
    }

    public void resend(final Transaction out) {
        sendCapacity(out);
    }

    private void sendCapacity(final Transaction transaction) {
        IntegerObject response =
                new IntegerObject(readTarget(), 446, currentChannels);
        transaction.add(response);
    }

    public void next(final Transaction transaction) {
        // Moves to the next channel; with maxCapacity 3, sendUpdate sends channel 1, two next
        // calls send 2 and 3, and the third next completes instead.
        currentCapacity++;
        sendCurrent(transaction);
    }

    private void sendCurrent(final Transaction transaction) {
        if (currentCapacity > maxCapacity) {
            complete();
            return;
        }
        assert currentCapacity > 0;

        //1-based, 0-based
        int current = settings.capacityAt(currentCapacity-1);

        // The request addresses the 1-based channel number, while the value comes from the 0-based
        // settings slot one below it.
        IntegerObject response =
                new IntegerObject(writeTarget(), 446, currentCapacity);
        response.value = current;
        transaction.add(response);
    }

    public void sendUpdate(final Transaction transaction) {
        // The count is read once here, so the write loop stops at the maximum the settings held
        // when sendUpdate ran.
        maxCapacity = settings.getMaxCapacity();
        //first is 1
        currentCapacity = 1;
        sendCurrent(transaction);
    }

    public void apply(final Object[] responses) {

        final CapabilityRef direct = (CapabilityRef)responses[0];
        final Capability cap = direct.capability;
        final int channel = cap.getIndex();
        // Channel numbers in answers are 1-based, so channel 1 lands at settings index 0.
        final int index = channel-1;

        final IntegerObject channelCapacity = (IntegerObject)responses[0];
        final int capacity = channelCapacity.value;

        // Any non-zero answer clears allZero until the next reset.
        allZero &= capacity == 0;

        try {
            settings.setCapacity(index, capacity);
        } catch (Exception e) {
            // With a limit of 64, a rejected 100 is stored as 64 and -5 as 0; if the clamped value
            // is also rejected, that exception propagates.
            int clamped = clampCapacity(capacity);
            settings.setCapacity(index, clamped);
            reportInvalidValue("Channel "+channel+" capacity size", capacity+"", clamped+"");
        }

        currentChannels = channel;
    }

    private int clampCapacity(int capacity) {
        final int max = settings.getLimit();
        //minimum
        final int min = 0;
        return Math.min(Math.max(capacity, min), max);
    }

    public void finish() {
        // When every answer was zero, the settings are reset and channel 1 is reported as 1
        // instead of 0; super.finish runs in both cases.
        if (allZero) {
            settings.reset();
            reportInvalidValue("Channel 1 capacity size", "0", "1");
        }

        super.finish();
    }

    private final VlanSettings settings;

    private final List queue = new ArrayList();

    private int currentChannels;

    private int maxCapacity;
    private int currentCapacity;

    private boolean allZero = true;

    public ChannelCapacityRequest(final String commandName, final Bus bus,
                               final CommandKey key,
                               final VlanSettings settings) {
        super(commandName, bus, key);

        if (settings == null)
            throw new NullPointerException();
        this.settings = settings;
    }
}
