/*
 * Polls one named sensor of a terminal and exposes its latest reading, divided by a divisor and
 * formatted to match it. start maps the sensor name to an index and sends a request over the
 * connection for the terminal's address. SensorTransactionListener stores the divisor from the
 * reply, rebuilds the formats and, when the module is enabled, starts the RadioLink poller. Any
 * connection failure or event releases the request and starts a one-second timer; restart stops
 * that timer and subscribes again while running.
 */
package unnamed;

import java.text.DecimalFormat;

import javax.swing.Timer;

public final class SensorMonitor extends ActivatableModule implements PowerSensorModel, ConnectionListener, Encodable, CacheListener {

  /**
   * A null bus is rejected. The formats are first built for the initial divisor of 1, which shows
   * whole numbers.
   */
  public SensorMonitor(Bus bus, CommandKey base, ViewContext viewContext) {
    super(viewContext);
    activeHandle = null;
    sensorSource = null;
    request = new Transaction();
    listener = new SensorTransactionListener(this, null);
    lastValue = 0.0D;
    valueFormat = new DecimalFormat();
    percentFormat = new DecimalFormat();
    sensorKind = 0;
    divisor = 1;
    poller = null;
    refreshTimer = null;
    running = false;
    if (bus == null) {
      throw new NullPointerException();
    } else {
      sensorConfig = bus;
      updateFormats();
      poller = new RadioLink(this, receiver, bus, base);
      refreshTimer = new Timer(1000, new RefreshAction(this));
      return;
    }
  }

  public DecimalFormat getFormat() {
    return valueFormat;
  }

  public double getValue() {
    return lastValue;
  }

  public void pollSensor(int retries) {
    poller.setRetryCount(retryCount);
    return;
  }

  public void onPause() {
  }

  public void setPolling(boolean enable) {
    poller.fastMode = enable;
  }

  // Maps the sensor type name to the sensor index used in requests.
  private boolean resolveSensorKind() {
    // An unknown name returns false, and with assertions enabled fails with that name. Some names
    // share an index: NccTemperature uses 1 like Rsl, and Ncc-48VSupply uses 4 like ForwardPower.
    boolean flag = true;
    String s = sensorType;
    if (s == "Rsl")
      sensorKind = 1;
    else
      if (s == "PaTemp")
        sensorKind = 2;
      else
        if (s == "IfTemp")
          sensorKind = 3;
        else
          if (s == "ForwardPower")
            sensorKind = 4;
          else
            if (s == "-48VSupply")
              sensorKind = 5;
            else
              if (s == "AtpcTxPower")
                sensorKind = 6;
              else
                if (s == "RxTemp")
                  sensorKind = 7;
                else
                  if (s == "If1Agc")
                    sensorKind = 8;
                  else
                    if (s == "If2Agc")
                      sensorKind = 9;
                    else
                      if (s == "CableAgc")
                        sensorKind = 10;
                      else
                        if (s == "RxGain")
                          sensorKind = 11;
                        else
                          if (s == "Snr")
                            sensorKind = 12;
                          else
                            if (s == "AtpcFadeMargin")
                              sensorKind = 13;
                            else
                              if (s == "NccTemperature")
                                sensorKind = 1;
                              else
                                if (s == "Ncc-48VSupply")
                                  sensorKind = 4;
                                else
                                  flag = false;
                                if (!flag)
                                  assert false : (new StringBuffer()).append(": cannot handle sensor - ").append(s).toString();
                                return flag;
                              }

  /**
   * running is set before subscribing, so a later restartSubscription subscribes again. An unknown
   * type leaves running true but sends no request.
   */
  public void start() {
    running = true;
    if (resolveSensorKind())
      subscribe();
    else
      assert false : new StringBuffer().append("Failed to start sensor. The type '").append(sensorType).append("' is not known.").toString();
  }

  /**
   * Removing the listener before adding it avoids a double registration when subscribe runs again.
   * The request reads object 277 at the sensor index from the poller's address. A missing
   * connection or a send failure schedules a retry instead.
   */
  private void subscribe() {
    sensorSource = ConnectionManager.getInstance().connect(sensorConfig.getTerminalAddress());
    if (sensorSource == null) {
      scheduleRefresh();
    } else {
      sensorSource.removeListener(this);
      sensorSource.addListener(this);
      request = new Transaction(new IntegerObject(poller.getAddress(), 277, sensorKind));
      try {
        activeHandle = sensorSource.sendRequest(listener, null, request, 2, 1, 0);
      }
      catch (Exception e) {
        scheduleRefresh();
      }
    }
  }

  /**
   * Stops listening to the connection and starts the poller; the request handle is not released
   * here.
   */
  private void unsubscribe() {
    if (sensorSource != null)
      sensorSource.removeListener(this);
    poller.start();
  }

  /**
   * running is cleared first so that a pending restartSubscription does not subscribe again.
   */
  public void stop() {
    running = false;
    refreshTimer.stop();
    releaseHandle();
    poller.stop();
  }

  /**
   * Any exception is swallowed, so stop and scheduleRefresh carry on after it.
   */
  private void releaseHandle() {
    try {
      if (activeHandle != null && sensorSource != null) {
        sensorSource.removeListener(this);
        sensorSource.prepareRequest(activeHandle);
      }
    }
    catch (Exception e) { }
    return;
  }

  /**
   * Uses one decimal per digit after the first in the divisor's text: 1 gives "#0", 10 gives
   * "#0.0" and 1000 gives "#0.000". A divisor such as 25 also gives one decimal. percentFormat
   * multiplies by 100 and shows two decimals, so 0.125 prints as 12.50.
   */
  private void updateFormats() {
    assert divisor > 0;
    String s = (new StringBuffer()).append("").append(divisor).toString();
    String s1 = "#0";
    if (s.length() > 1) {
      s1 = "#0.0";
      for (int i = 2; i < s.length(); i++)
        s1 = (new StringBuffer()).append(s1).append("0").toString();

    }
    valueFormat.applyPattern(s1);
    percentFormat.applyPattern("#0.00");
    percentFormat.setMultiplier(100);
  }

  /**
   * Synchronized with restartSubscription and onEvent, so starting and stopping the timer do not
   * interleave.
   */
  private synchronized void scheduleRefresh() {
    releaseHandle();
    refreshTimer.start();
  }

  private synchronized void restartSubscription() {
    refreshTimer.stop();
    if (running)
      subscribe();
  }

  /**
   * Every value event from the connection, whatever its content, drops the request and schedules a
   * new subscription.
   */
  public synchronized void onEvent(ValueEvent transactionEvent) {
    scheduleRefresh();
  }

  /**
   * Adds a read of object 278 at the sensor index for the poller's address.
   */
  public void encode(Transaction request) {
    request.add(new IntegerObject(poller.getAddress(), 278, sensorKind));
  }

  public void decode(Object results[]) {
    IntegerObject v = (IntegerObject) results[0];
    // A divisor of zero gives an infinite reading.
    double nv = divisor == 0 ? java.lang.Double.POSITIVE_INFINITY : (double) v.value / (double) divisor;
    // markReceived runs for every reading, even one that is unchanged.
    markReceived();
    // Raw 123 with divisor 10 gives 12.3; listeners are told only if the stored value differed.
    if (lastValue < nv || lastValue > nv) {
      lastValue = nv;
      fireChanged();
    }
  }

  public static void restart(SensorMonitor sensor) {
    sensor.restartSubscription();
  }

  /**
   * These public statics let SensorTransactionListener read the handle and drive the monitor's
   * private steps.
   */
  public static DataPacket activeHandleOf(SensorMonitor sensor) {
    return sensor.activeHandle;
  }

  public static int setDivisor(SensorMonitor sensor, int value) {
    sensor.divisor = value;
    return value;
  }

  public static void refreshFormats(SensorMonitor sensor) {
    sensor.updateFormats();
  }

  public static void detach(SensorMonitor sensor) {
    sensor.unsubscribe();
  }

  public static void retryLater(SensorMonitor sensor) {
    sensor.scheduleRefresh();
  }

  private DataPacket activeHandle;
  private ServerConnection sensorSource;
  private Transaction request;
  private final SensorTransactionListener listener;
  private double lastValue;
  private final DecimalFormat valueFormat;
  private final DecimalFormat percentFormat;
  private int sensorKind;
  /**
   * Starts at 1 and is replaced by the first result of a successful reply.
   */
  private int divisor;
  private RadioLink poller;
  private Timer refreshTimer;
  private boolean running;
  private Bus sensorConfig;
  // The sensor is named by its context.
  private final String sensorType = getContext().getName();

}
