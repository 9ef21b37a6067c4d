/*
 * Reads and writes a maximum packet size for four Ethernet ports through transactions.
 * handlePreQueryReply stores the device's upper limit, and sendUpdate followed by next writes each
 * port's size in turn, calling complete() after port 4. apply checks the four replies; index 1
 * resets the failure flag and index 4 finishes, so the replies are taken in the order 1 to 4. A
 * port is accepted only if its size lies between 64 and the upper limit and, for ports after port
 * 1, also matches port 1. If any port fails, the failing ports are set to 1500, each port whose
 * reported value is not 1500 is reported, and the handler gets 1500.
 */
package unnamed;

public final class EthernetPacketSizeHandler extends ActionCommand {
    public EthernetPacketSizeHandler(String name, Bus bus, CommandKey key, SizeHandler handler) {
        super(name, bus, key);
        if (handler == null) throw new NullPointerException();
        this.handler = handler;
    }

    public final void emitDefaults(Transaction transaction) {
        transaction.add(new IntegerObject(readTarget(), 619, 0));
    }

    public final void handlePreQueryReply(Object[] objects) {
        IntegerObject size = (IntegerObject)objects[0];
        try {
            handler.setMaxSize(size.value);
            // Saved only if the handler accepts the limit; on InvalidDurationException the command
            // completes at once.
            maxAllowedSize = size.value;
        }
        catch (InvalidDurationException ida) {
            complete();
        }
    }

    public final void reset(Transaction transaction) {
        setRequestMode(2);
        sequenceState = 0;
        sendCurrentIndex(transaction);
    }

    public final void resend(Transaction transaction) {
        sendCurrentIndex(transaction);
    }

    private void sendCurrentIndex(Transaction transaction) {
        transaction.add(new IntegerObject(readTarget(), 610, sequenceState));
    }

    public final void sendUpdate(Transaction transaction) {
        portCount = 4;
        portIndex = 1;
        int defaultSize = handler.getDefaultSize();
        for (int i = 0; i < 4; i++) {
            maxPacketSizes[i] = defaultSize;
        }
        sendPortSize(transaction);
    }

    public final void next(Transaction transaction) {
        portIndex++;
        if (portIndex > portCount) {
            complete();
            return;
        }
        sendPortSize(transaction);
    }

    private void sendPortSize(Transaction transaction) {
        IntegerObject size = new IntegerObject(writeTarget(), 610, portIndex);
        // portIndex is 1-based: it is the message's object index and sits one past its array slot.
        size.value = maxPacketSizes[portIndex - 1];
        transaction.add(size);
    }

    public final void apply(Object[] objects) {
        CapabilityRef ref = (CapabilityRef)objects[0];
        Capability cap = ref.capability;
        int index;
        int i = (index = cap.getIndex()) - 1;
        IntegerObject size = (IntegerObject)objects[0];
        try {
            int s = size.value;
            if (index == 1) {
                customSizeFlag = false;
                // Example with an upper limit of 1536: port 1 reporting 1518 is kept, while 40 or
                // 2000 is recorded and replaced by 1500.
                if (s < 64 || s > maxAllowedSize || customSizeFlag) {
                    recordOversizedPort(size.value, i);
                } else {
                    maxPacketSizes[i] = s;
                    sizesRecorded[i] = s;
                }
            } else if (s == maxPacketSizes[0] && s <= maxAllowedSize && s >= 64) {
                maxPacketSizes[i] = s;
                sizesRecorded[i] = s;
            } else {
                recordOversizedPort(size.value, i);
            }
        } catch (Exception e) {
            recordOversizedPort(size.value, i);
        }
        if (index == 4) {
            if (customSizeFlag) {
                for (int port = 0; port < 4; port++) {
                    // For sizes 1518, 1518, 1518, 2000 every port is reported, since each recorded
                    // value differs from 1500, and the handler receives 1500.
                    if (sizesRecorded[port] != 1500) {
                        reportInvalidValue("Ethernet Port " + String.valueOf(port + 1) + " Max Packet Size", String.valueOf(sizesRecorded[port]), String.valueOf(1500));
                    }
                }
                handler.apply(1500, false);
            } else {
                handler.apply(maxPacketSizes[0], false);
            }
            complete();
        }
    }

    /**
     * Keeps the raw value for the report and sets the flag so the final step applies 1500.
     */
    private void recordOversizedPort(int value, int portIndex) {
        sizesRecorded[portIndex] = value;
        maxPacketSizes[portIndex] = 1500;
        customSizeFlag = true;
    }

    private int[] maxPacketSizes = new int[4];
    private int sequenceState;
    private int portIndex;
    private int portCount;
    private SizeHandler handler = null;
    private int maxAllowedSize;
    private boolean customSizeFlag = false;
    private int[] sizesRecorded = new int[4];
}
