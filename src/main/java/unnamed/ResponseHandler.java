/*
 * Encodes a request for objects 226 and 740 of the owner's target. On reply it stores the integer
 * count and the double sample in the owner, refreshes the owner's display and notifies its
 * listeners, in that order.
 */
package unnamed;

public final class ResponseHandler implements Encodable {
  private final SampleMonitor owner;

  private ResponseHandler(SampleMonitor baseClass) {
    this.owner = baseClass;
  }
  
  public final void encode(Transaction writer) {
    PacketWriter nbVarStruct = PacketWriter.create(writer, SampleMonitor.getTarget(this.owner).getId(), 1);
    nbVarStruct.writeInt(226, 0);
    nbVarStruct.writeLong(740, 0L);
  }
  
  public final void decode(Object[] os) {
    // Expects the reply to hold both ids requested in encode.
    IntegerObject count = (IntegerObject)PacketWriter.findObjectById(os, 226);
    DoubleSample sample = (DoubleSample)PacketWriter.findObjectById(os, 740);
    SampleMonitor.setSample(this.owner, count.value, sample.value);
    SampleMonitor.updateDisplay(this.owner);
    SampleMonitor.notifyListeners(this.owner);
  }
  
  /**
   * The second argument is ignored.
   */
  public ResponseHandler(SampleMonitor baseClass, Object regenHandler) {
    this(baseClass);
  }
}
