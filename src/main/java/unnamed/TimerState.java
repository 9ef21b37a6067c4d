/*
 * State model with public fields for time, counter, quality, mode and level. Starting notifies and
 * then publishes, closing calls finish, and the other lifecycle calls do nothing.
 */
package unnamed;

public class TimerState extends StateModel implements Ticker {
    public long elapsedTime = 0L;
    public int counter = 0;
    public SelectedMode quality = new SelectedMode(PortSettings2.ZERO);
    public int mode = 0;
    public EthernetPort level = EthernetPort.NONE;

    public TimerState(Bus bus) {
        super(bus);
    }

    public void onStart() {
        notifyChanged();
        publish();
    }

    public void onStop() {
    }

    public void onSelect(int index) {
    }

    public void onClose() {
        finish();
    }

    public void setPaused(boolean paused) {
    }
}
