/*
 * Receives a chosen DataSource, clears its message, and hands its detected unit to the panel's
 * OduDetector through acceptDetected.
 */
package unnamed;

import java.util.function.Consumer;

public final class SystemSelectionListener implements Consumer<DataSource> {
    private final UnitDetectionPanel owner;

    public SystemSelectionListener(final UnitDetectionPanel owner) {
        this.owner = owner;
    }

    public final void accept(final DataSource r) {
        r.setMessage("");
        UnitDetectionPanel.getOduDetector(this.owner).acceptDetected(r.getDetectedUnit());
    }
}
