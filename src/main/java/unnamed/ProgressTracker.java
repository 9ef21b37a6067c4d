package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines the progress of several jobs. Each job reports to an observer made by createObserver;
 * once started, the tracker's observers hear how many jobs have ended (type 0), then one final
 * event: 5 if a job failed, else 4 if one was aborted, else 3 if one warned, else 2.
 */
public final class ProgressTracker {
    private final List observers = new ArrayList();
    private final List jobs = new ArrayList();
    private boolean started;
    private boolean finished;

    public final synchronized void addObserver(Observer observer) {
        Preconditions.requireNotNull(observer);
        observers.add(observer);
    }

    public final synchronized Observer createObserver() {
        Preconditions.checkState(!started, "Jobs are added before the tracker starts");
        final ProgressEvent job = new ProgressEvent(this);
        jobs.add(job);
        return new Observer() {
            public void onProgress(ProgressEvent event) {
                update(job, event);
            }
        };
    }

    public final synchronized void start() {
        started = true;
        report();
    }

    private synchronized void update(ProgressEvent job, ProgressEvent event) {
        // A job ends once; what it reports after that is dropped.
        if (job.isTerminal()) {
            return;
        }
        job.type = event.type;
        job.messages = event.messages;
        if (started) {
            report();
        }
    }

    private void report() {
        if (finished) {
            return;
        }
        ProgressEvent total = new ProgressEvent(this);
        total.totalToComplete = jobs.size();
        List messages = new ArrayList();
        for (int i = 0; i < jobs.size(); i++) {
            ProgressEvent job = (ProgressEvent) jobs.get(i);
            if (job.isTerminal()) {
                total.completed++;
                total.type = Math.max(total.type, job.type);
                for (int j = 0; job.messages != null && j < job.messages.length; j++) {
                    messages.add(job.messages[j]);
                }
            }
        }
        if (total.completed < total.totalToComplete) {
            total.type = 0;
        } else {
            finished = true;
            total.type = Math.max(total.type, 2);
            total.messages = messages.isEmpty() ? null : (String[]) messages.toArray(new String[messages.size()]);
        }
        for (int i = 0; i < observers.size(); i++) {
            ((Observer) observers.get(i)).onProgress(total);
        }
    }
}
