/*
 * Reads and writes a unit's alarm IO settings over the command channel. reset clears the model and
 * queues read requests for the alarm IO type (81) and active condition (82). apply turns each pair
 * of replies into one model entry, using defaults when a value is not recognised. sendUpdate and
 * then next write the entries one per transaction, sending both values for each. Once the index
 * passes the count taken in sendUpdate, they call finish.
 */
package unnamed;

public final class AlarmSequenceSender extends ActionCommand {
  private final AlarmIoModel alarmList;
  private int baseIndex;
  private int currentIndex;
  private int count;

  public AlarmSequenceSender(String owner, Bus channelPlan,
      CommandKey binding, AlarmIoModel alarmList) {
    super(owner, channelPlan, binding);
    Preconditions.requireNotNull(alarmList);
    this.alarmList = alarmList;
  }

  public void reset(Transaction txn) {
    setRequestMode(2);

    // Reads start again from index 0; the model is cleared first so the replies build a fresh
    // list.
    this.baseIndex = 0;
    this.alarmList.clear();
    sendSnapshot(txn);
  }

  private void sendSnapshot(Transaction txn) {
    // 81: alarm IO type, 82: alarm IO active condition
    txn.add(new ChannelMessage(readTarget(), 81, this.baseIndex));
    txn.add(new ChannelMessage(readTarget(), 82, this.baseIndex));
  }

  public void apply(Object[] values) {
    CapabilityRef capabilityRef = (CapabilityRef)values[0];
    int ordinal = capabilityRef.capability.getIndex();

    ChannelMessage msg = (ChannelMessage)values[0];
    AlarmIoType type;
    try {
      type = AlarmIoType.fromValue(msg.value);
    } catch (IllegalArgumentException ex) {
      reportInvalidValue(new StringBuffer().append("Alarm IO ").append(ordinal).append(" type").toString(),
                  new StringBuffer().append("").append(msg.value).toString(),
                  AlarmIoType.DISABLED.label);
      // An unrecognised type is reported and replaced by DISABLED, so the entry is still added and
      // the list keeps its length.
      type = AlarmIoType.DISABLED;
    }

    msg = (ChannelMessage)values[1];
    AlarmIoCondition state;
    try {
      state = AlarmIoCondition.fromCode(msg.value);
    } catch (IllegalArgumentException ex) {
      reportInvalidValue(new StringBuffer().append("Alarm IO ").append(ordinal).append(" active condition").toString(),
                  new StringBuffer().append("").append(msg.value).toString(),
                  AlarmIoCondition.LOW.label);
      state = AlarmIoCondition.LOW;
    }

    this.alarmList.addAlarmIo(type, state);
  }

  public void sendUpdate(Transaction txn) {
    // The count is fixed here, so entries added to the model after this call are not written in
    // this pass; next relies on it, so sendUpdate must run first.
    this.count = this.alarmList.getCount();
    this.currentIndex = 1;
    // With an empty model the count is 0, so 1 > 0 and finish runs without sending anything.
    if (this.currentIndex > this.count) {
      finish();
      return;
    }
    sendCurrent(txn);
  }

  public void next(Transaction txn) {
    this.currentIndex++;
    if (this.currentIndex > this.count) {
      finish();
      return;
    }
    sendCurrent(txn);
  }

  private void sendCurrent(Transaction txn) {
    ChannelMessage msg = new ChannelMessage(writeTarget(), 81, this.currentIndex);
    // The model is 0-based and the message index is 1-based, so index 3 writes model entry 2.
    msg.value = this.alarmList.getType(this.currentIndex - 1).value;
    txn.add(msg);

    msg = new ChannelMessage(writeTarget(), 82, this.currentIndex);
    msg.value = this.alarmList.getCondition(this.currentIndex - 1).code;
    txn.add(msg);
  }
}
