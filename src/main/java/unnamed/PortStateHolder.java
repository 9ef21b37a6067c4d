/*
 * Abstract state model that holds a role and a counter for each of four ports and two channels,
 * starting at INITIAL and 0. The setters replace whole arrays with the caller's reference. update
 * marks the model updated before notifying listeners.
 */
package unnamed;

public abstract class PortStateHolder extends StateModel
  implements Sampler
{
  private PortRole[] portStates = { PortRole.INITIAL, PortRole.INITIAL, PortRole.INITIAL, PortRole.INITIAL };

  private long[] portCounters = { 0L, 0L, 0L, 0L };

  private PortRole[] channelStates = { PortRole.INITIAL, PortRole.INITIAL };

  private long[] channelCounters = { 0L, 0L };

  public PortStateHolder(Bus bus)
  {
    super(bus);
  }

  public final PortRole getPortState(int i) {
    return this.portStates[i];
  }

  public final long getPortCounter(int i) {
    return this.portCounters[i];
  }

  public final PortRole getChannelState(int i) {
    return this.channelStates[i];
  }

  public final long getChannelCounter(int i) {
    return this.channelCounters[i];
  }

  /**
   * Only null is rejected. The array is stored as given, so its length decides which indices the
   * getters accept.
   */
  public final void setPortStates(PortRole[] states) {
    if (states == null) {
      throw new NullPointerException();
    }
    this.portStates = states;
  }

  public final void setPortCounters(long[] counters) {
    if (counters == null) {
      throw new NullPointerException();
    }
    this.portCounters = counters;
  }

  public final void setChannelStates(PortRole[] states) {
    if (states == null) {
      throw new NullPointerException();
    }
    this.channelStates = states;
  }

  public final void setChannelCounters(long[] counters) {
    if (counters == null) {
      throw new NullPointerException();
    }
    this.channelCounters = counters;
  }

  public void update() {
    markUpdated();

    notifyListeners();
  }

  public void onStop()
  {
  }

  public void onSelect(int event)
  {
  }

  /**
   * A refresh reloads the data, while stop and select events need no work here.
   */
  public void onRefresh() {
    reloadData();
  }
}
