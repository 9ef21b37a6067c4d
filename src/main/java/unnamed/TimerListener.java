package unnamed;

// Told when the user switches a diagnostic timer; observers of the timer hear every change.
public interface TimerListener {
    void timerChanged(DiagnosticTimer timer);
}
