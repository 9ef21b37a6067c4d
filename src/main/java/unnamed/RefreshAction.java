package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The retry timer's action of a SensorMonitor: subscribes again.
 */
public final class RefreshAction implements ActionListener {
    private final SensorMonitor sensor;

    public RefreshAction(SensorMonitor sensor) {
        Preconditions.requireNotNull(sensor);
        this.sensor = sensor;
    }

    public void actionPerformed(ActionEvent event) {
        SensorMonitor.restart(sensor);
    }
}
