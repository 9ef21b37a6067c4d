package unnamed;

// The bus loopback value and the timer that keeps it on; switching the timer marks the model changed.
public final class LoopbackModel extends StatefulTableModel implements TimerListener {
    private String loopbackValue = "";
    private DiagnosticTimer timer = new DiagnosticTimer();

    public LoopbackModel(ViewContext context) {
        super(context);
        timer.listener = this;
    }

    public String getLoopbackValue() {
        return loopbackValue;
    }

    public DiagnosticTimer getTimer() {
        return timer;
    }

    public void setLoopback(String value, DiagnosticTimer timer) {
        Preconditions.requireNotNull(value, timer);
        loopbackValue = value;
        this.timer = timer;
        timer.listener = this;
        notifyChanged(false);
    }

    public void timerChanged(DiagnosticTimer timer) {
        notifyChanged(true);
    }
}
