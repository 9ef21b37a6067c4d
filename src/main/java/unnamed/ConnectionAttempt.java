package unnamed;

// A connection attempt of ConnectionHandler.connect: it holds the newest task once that is started.
public final class ConnectionAttempt {
    private Task task = null;

    public synchronized void bind(Task task, Task started) {
        Preconditions.checkArgument(started.started, "The task is not started");
        this.task = task;
    }
}
