/*
 * Transfers RSTP enable, cost and priority for the two Ethernet channels between the device and
 * DualEthernetChannels. A read is one request of three fields addressed by currentChannel. apply
 * maps the reply's capability index to a channel slot and validates each field, substituting false
 * or 0 on rejection. A write is a two-step sequence: sendUpdate snapshots the settings' ports and
 * sends channel 1, and next sends channel 2 and then completes. finish clears RSTP on channels
 * that conflict in the current operation mode before storing the array back.
 */
package unnamed;

public final class EthernetChannelSettings extends ActionCommand
{
  /**
   * Working copy of both channels' state. reset replaces it with fresh entries and sendUpdate with
   * the settings' array, and finish stores it back.
   */
  private RwprPortState[] channels = new RwprPortState[2];
  /**
   * Index used for read requests; reset sets it to 0.
   */
  private int currentChannel;

  /**
   * 1-based channel number for the write sequence; slot currentIndex - 1 of channels is the one
   * sent.
   */
  private int currentIndex;

  /**
   * Number of write steps; next completes once currentIndex exceeds it.
   */
  private int channelTotal;

  private DualEthernetChannels settings = null;

  public EthernetChannelSettings(String name, Bus type, CommandKey info, DualEthernetChannels settings) {
    super(name, type, info);

    if (settings == null) {
      throw new NullPointerException();
    }
    this.settings = settings;
  }

  public final void reset(Transaction encoder) {
    setRequestMode(2);

    this.currentChannel = 0;
    // Fresh entries are created so apply fills new objects, which finish then hands to the
    // settings.
    createChannels();

    addChannelItems(encoder);
  }

  private void createChannels() {
    for (int i = 0; i < 2; i++)
      this.channels[i] = new RwprPortState("C" + i, false);
  }

  public final void resend(Transaction encoder)
  {
    // Repeats the same three reads without recreating channels, so values already applied are
    // kept.
    addChannelItems(encoder);
  }

  private void addChannelItems(Transaction encoder) {
    // apply expects the fields at indices 0, 1 and 2 in this order: RSTP, cost, priority.
    EncodedField rstpField = new EncodedField(readTarget(), 614, this.currentChannel);
    encoder.add(rstpField);


    EncodedField costField = new EncodedField(readTarget(), 615, this.currentChannel);
    encoder.add(costField);


    EncodedField priorityField = new EncodedField(readTarget(), 783, this.currentChannel);
    encoder.add(priorityField);
  }

  public final void sendUpdate(Transaction encoder)
  {
    // Writes run for channels 1 and 2. sendUpdate sends index 1, the first next call sends index
    // 2, and the second next call finds 3 > 2 and completes.
    this.channelTotal = 2;
    this.currentIndex = 1;
    // The settings' array becomes the source of the values being written.
    this.channels = this.settings.getPorts();
    addCurrentItems(encoder);
  }

  public final void next(Transaction encoder)
  {
    this.currentIndex += 1; if (this.currentIndex > this.channelTotal) {
      // complete is called instead of adding items, so the sequence ends with nothing queued.
      complete();
      return;
    }
    addCurrentItems(encoder);
  }

  private void addCurrentItems(Transaction encoder) {
    EncodedField rstpField = new EncodedField(writeTarget(), 614, this.currentIndex);
    // The index is 1-based on the wire, so index 1 writes channels[0].
    rstpField.value = ByteUtil.fromBoolean(this.channels[(this.currentIndex - 1)].rwprEnabled);
    encoder.add(rstpField);


    EncodedField costField = new EncodedField(writeTarget(), 615, this.currentIndex);
    costField.value = this.channels[(this.currentIndex - 1)].cost;
    encoder.add(costField);


    EncodedField priorityField = new EncodedField(writeTarget(), 783, this.currentIndex);
    priorityField.value = this.channels[(this.currentIndex - 1)].priority;
    encoder.add(priorityField);
  }

  public final void apply(Object[] values)
  {
    // The channel comes from the reply's capability index, which is 1-based: index 2 selects
    // channels[1].
    CapabilityRef element = ((CapabilityRef)values[0]);Capability options = element.capability;int position = options.getIndex();int i = position - 1;

    EncodedField rstpField = (EncodedField)values[0];
    try {
      // A channel whose value from the settings is 0 or less cannot have RSTP. A requested enable
      // is forced off and reported rather than rejected.
      boolean supported = this.settings.getChannelValue(i) > 0;
      boolean rstpEnable = ByteUtil.toBoolean(rstpField.value);

      if ((!supported) && (rstpEnable)) {
        rstpEnable = false;

        reportInvalidValue("Ethernet Channel RSTP Enable",
                "Invalid because Channel is disabled '" + rstpField.value + "'",
                "" + rstpEnable);
      }

      this.channels[i].setRwprEnabled(rstpEnable);
    } catch (IllegalArgumentException x) {
      // A value that ByteUtil cannot convert leaves RSTP off.
      this.channels[i].setRwprEnabled(false);
      reportInvalidValue("Ethernet Channel RSTP Enable",
              "Invalid/Unknown '" + rstpField.value + "'",
              "false");
    }


    EncodedField costField = (EncodedField)values[1];
    try {
      // Cost and priority fall back to 0 when the setter rejects the value.
      this.channels[i].setCost(costField.value);
    } catch (IllegalArgumentException x) {
      this.channels[i].setCost(0);
      reportInvalidValue("Ethernet Channel Cost",
              "Invalid/Unknown '" + costField.value + "'",
              String.valueOf(0));
    }


    EncodedField priorityField = (EncodedField)values[2];
    try {
      this.channels[i].setPriority(priorityField.value);
    } catch (IllegalArgumentException x) {
      this.channels[i].setPriority(0);
      reportInvalidValue("Ethernet Channel Priority",
              "Invalid/Unknown '" + priorityField.value + "'",
              String.valueOf(0));
    }
  }

  /**
   * Channels are handled in order, so a lower-numbered enabled channel keeps RSTP. If channels 0
   * and 1 both have it and conflict, channel 1 is cleared, and because it is no longer enabled it
   * is skipped on its own turn.
   */
  private void clearConflictingRstp() {
    OperationMode mode = this.settings.getCurrentSettings();
    for (int i = 0; i < this.channels.length; i++)
      if (this.channels[i].rwprEnabled) {
        // Channels are EthernetPort indices 4 and 5, so i + 4 maps a slot to its port and index -
        // 4 maps back. Conflicts with non-channel ports are not touched here.
        EthernetPort[] ethernetPorts = EthernetPort.forIndex(i + 4).conflictingPorts(mode);

        for (int j = 0; j < ethernetPorts.length; j++)
          if (ethernetPorts[j].isChannel()) {
            RwprPortState channelInfo = this.channels[ethernetPorts[j].index - 4];

            if (channelInfo.rwprEnabled)
            {
              channelInfo.setRwprEnabled(false);
              reportInvalidValue(ethernetPorts[j].label + " RSTP Enable", "Invalid because of configuration of Mode of Operation", "false");
            }
          }
      }
  }

  public final void finish()
  {
    // Conflicts are cleared first, so the array passed to setPorts already has them removed.
    clearConflictingRstp();

    this.settings.setPorts(this.channels);
    super.finish();
  }
}
