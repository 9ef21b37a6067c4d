/*
 * Collects components that need subscribing and starts all their subscriptions at once. It turns
 * the shared ProgressTracker's events into progress and result updates on the Swing event thread.
 * Each job gets its own observer from the tracker, and the one observer registered in the
 * constructor routes tracker events into onTrackerEvent. Jobs added after startSubscriptions are
 * never subscribed, and startSubscriptions is meant to run only once. After a final event of type
 * 2, 3, 4 or 5 is dispatched, a later event fails the assertion when assertions are enabled.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

public final class SubscriptionManager {
    private ArrayList jobs;
    private boolean started;
    private boolean dispatched;
    /**
     * Public switch. While it is true, tracker events are dropped without touching the screen and
     * without setting dispatched.
     */
    public boolean muted;
    private final ScreenHistory session;
    private final ResultDialog listener;
    private final ProgressTracker tracker;

    public SubscriptionManager(final ScreenHistory s, final ResultDialog l) {
        this.jobs = new ArrayList();
        this.started = false;
        this.dispatched = false;
        this.muted = false;
        Preconditions.requireNotNull(s, l);
        this.session = s;
        this.listener = l;
        (this.tracker = new ProgressTracker()).addObserver(new Observer() {
            public final void onProgress(final ProgressEvent e) {
                forwardEvent(SubscriptionManager.this, e);
            }
        });
    }

    public final void addSubscriptionJob(final OwnerComponent request) {
        Preconditions.requireNotNull(request);
        // createObserver is called once per job, so each job has a separate observer on the same
        // tracker.
        final SubscriptionJob job = new SubscriptionJob(this, request, this.tracker.createObserver());
        this.jobs.add(job);
        new StringBuffer().append(".addSubscriptionJob() ").append(job.request.getName()).append(" total now: ").append(this.jobs.size()).append(" my tracker is: ").append(this.tracker).toString();
    }

    public final void startSubscriptions() {
        assert !this.started;
        // The session is put in state 0 before any subscription can report progress.
        this.session.updateProgress2(0, 0);
        this.started = true;
        new StringBuffer().append(".doSubscribtion() ").append(this.jobs.size()).append(" jobs to do...").toString();
        // The tracker is started before any subscribe call, so it is running by the time a job can
        // report through its observer.
        this.tracker.start();
        for (final SubscriptionJob job : (ArrayList<SubscriptionJob>) this.jobs) {
            job.request.subscribe(job.handler);
        }
    }

    private void onTrackerEvent(final ProgressEvent s) {
        assert !this.dispatched;
        new StringBuffer().append(".trackerEventArrived() ").append(s.toString()).append(this.muted ? "(MUTED)" : "").toString();
        if (this.muted) {
            return;
        }
        Runnable guiRunner = null;
        if (s.type == 0) {
            // Integer percentage: 3 of 8 done gives 300 / 8 = 37, and a total of 0 gives 0 instead
            // of dividing by zero.
            final int percenDone = (s.totalToComplete == 0) ? 0 : (s.completed * 100 / s.totalToComplete);
            // Progress updates do not mark the tracker as finished.
            SwingUtilities.invokeLater(new PercentRunnable(percenDone) {
                public final void run() {
                    SubscriptionManager.getSession(SubscriptionManager.this).updateProgress2(1, this.percent);
                }
            });
            return;
        }
        else if (s.type == 2) {
            // Types 2 and 3 both resume the session and show 100 at state 2. Type 3 also shows
            // warnings when messages are present.
            guiRunner = new Runnable() {
                @Override
                public final void run() {
                    SubscriptionManager.getSession(SubscriptionManager.this).resume();
                    SubscriptionManager.getSession(SubscriptionManager.this).updateProgress2(2, 100);
                }
            };
        }
        else if (s.type == 3) {
            guiRunner = new Runnable() {
                @Override
                public final void run() {
                    SubscriptionManager.getSession(SubscriptionManager.this).resume();
                    SubscriptionManager.getSession(SubscriptionManager.this).updateProgress2(2, 100);
                    if (s.messages != null) {
                        SubscriptionManager.getListener(SubscriptionManager.this).showWarnings(s.messages);
                    }
                }
            };
        }
        else if (s.type == 4) {
            // Types 4 and 5 both resume the session at state -1 with 0. Type 5 also shows the
            // failure when messages are present.
            guiRunner = new Runnable() {
                @Override
                public final void run() {
                    SubscriptionManager.getSession(SubscriptionManager.this).resume();
                    SubscriptionManager.getSession(SubscriptionManager.this).updateProgress2(-1, 0);
                }
            };
        }
        else {
            // Type 1, and any type outside 0 to 5, is dropped without setting dispatched.
            if (s.type == 1) {
                return;
            }
            if (s.type != 5) {
                return;
            }
            guiRunner = new Runnable() {
                @Override
                public final void run() {
                    SubscriptionManager.getSession(SubscriptionManager.this).resume();
                    SubscriptionManager.getSession(SubscriptionManager.this).updateProgress2(-1, 0);
                    if (s.messages != null) {
                        SubscriptionManager.getListener(SubscriptionManager.this).showFailure(s.messages);
                    }
                }
            };
        }
        // dispatched is set on the calling thread right after queuing, before the runnable has
        // run.
        SwingUtilities.invokeLater(guiRunner);
        this.dispatched = true;
    }

    public static void forwardEvent(final SubscriptionManager manager, final ProgressEvent event) {
        manager.onTrackerEvent(event);
    }

    public static ScreenHistory getSession(final SubscriptionManager manager) {
        return manager.session;
    }

    public static ResultDialog getListener(final SubscriptionManager manager) {
        return manager.listener;
    }
}
