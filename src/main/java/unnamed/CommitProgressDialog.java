/*
 * Relays the progress events of a radio commit to a ScreenHistory and a ProgressModel, doing the
 * UI work on the Swing event thread through invokeLater. The constructor queues the model's show.
 * The first event of any type resets the dialog to stage 0, and type 0 events post a percentage.
 * Types 2 to 5 each post a final stage update and mark the commit finished, after which any
 * further event fails the state check. Types 2 and 3 end at stage 2 with 100, types 4 and 5 at
 * stage -1; types 3 and 5 show the event's messages.
 */
package unnamed;

import javax.swing.SwingUtilities;

// Shows the progress of a radio commit
public  final class CommitProgressDialog implements Observer {

    private final ProgressModel progressModel;
    private final ScreenHistory dialog;
    /**
     * Set by the first event, so the stage 0 reset happens once.
     */
    private boolean started;
    /**
     * Set by types 2 to 5; once true, onProgress rejects every later event.
     */
    private boolean finished;

    {
        this.started = false;
        this.finished = false;
    }
    
    public CommitProgressDialog(final ScreenHistory dialog, final ProgressModel progressModel) {
    	
    	Preconditions.requireNotNull(progressModel);
        Preconditions.requireNotNull(dialog);
        
        this.progressModel = progressModel;
        this.dialog = dialog;
        
        // Show the progress model on the event thread
        SwingUtilities.invokeLater(new Runnable() {
			@Override
            public final void run() {
                CommitProgressDialog.getModel(CommitProgressDialog.this).show();
            }
        });
        
    }
    
    // Progress notification
	@Override
    public final void onProgress(ProgressEvent event) {
        Runnable runnable;
        
        Preconditions.checkState(!this.finished, "Progress after the commit finished");
        if (!this.started) {
        	ScreenHistory screen = this.dialog;
            // Runs on the calling thread, not through invokeLater, so it reaches the dialog before
            // any update queued by events.
            screen.updateProgress2(0, 0);
            this.started = true;
        }
        
        
        switch (event.type) {
        case 0:
        	// Truncated integer percent: 3 of 8 gives 300 / 8 = 37; a zero total gives 0 instead
        	// of dividing by zero.
        	int i = (event.totalToComplete == 0) ? 0 : ((event.completed * 100) / event.totalToComplete);
            // The percent is handed to the runnable, so each queued update carries the value
            // computed for its own event.
            SwingUtilities.invokeLater(new PercentRunnable(i) {
            	@Override
                public final void run() {
                    CommitProgressDialog.getDialog(CommitProgressDialog.this).updateProgress2(1, this.percent);
                }
            });
            break;
        case 2:
        	runnable = new Runnable() {
            	@Override
                public final void run() {
                    CommitProgressDialog.getDialog(CommitProgressDialog.this).resume();
                    CommitProgressDialog.getDialog(CommitProgressDialog.this).updateProgress2(2, 100);
                    CommitProgressDialog.getModel(CommitProgressDialog.this).hide();
                }
            };
            SwingUtilities.invokeLater(runnable);
            this.finished = true;
            return;
        case 3:
        	runnable = new Runnable() {
            	@Override
                public final void run() {
                    CommitProgressDialog.getDialog(CommitProgressDialog.this).resume();
                    CommitProgressDialog.getDialog(CommitProgressDialog.this).updateProgress2(2, 100);
                    // Warnings are shown only when the event carries messages; unlike type 2, the
                    // progress model is not hidden here.
                    if (event.messages != null) {
                        CommitProgressDialog.getModel(CommitProgressDialog.this).showMessages("Radio commit completed with warnings:", event.messages);
                    }
                }
            };
            SwingUtilities.invokeLater(runnable);
            this.finished = true;
        	return;
        case 4:
        	runnable = new Runnable() {
            	@Override
                public final void run() {
                    CommitProgressDialog.getDialog(CommitProgressDialog.this).resume();
                    CommitProgressDialog.getDialog(CommitProgressDialog.this).updateProgress2(-1, 0);
                    CommitProgressDialog.getModel(CommitProgressDialog.this).hide();
                }
            };
            SwingUtilities.invokeLater(runnable);
            this.finished = true;
            return;
        case 5:
        	runnable = new Runnable() {
            	@Override
                public final void run() {
                    CommitProgressDialog.getDialog(CommitProgressDialog.this).resume();
                    CommitProgressDialog.getDialog(CommitProgressDialog.this).updateProgress2(-1, 0);
                    CommitProgressDialog.getModel(CommitProgressDialog.this).showMessages("Radio commit failed:", event.messages);
                }
            };
            SwingUtilities.invokeLater(runnable);
            this.finished = true;
            return;
        // Type 1 and any other type change nothing beyond the first-event reset and leave finished
        // false.
        default:
            return;
            
        }
    }
    
    /**
     * Static accessors through which the anonymous runnables reach the model and the dialog.
     */
    public static ProgressModel getModel(final CommitProgressDialog commitprogressdialog) {
        return commitprogressdialog.progressModel;
    }
    
    public static ScreenHistory getDialog(final CommitProgressDialog commitprogressdialog) {
        return commitprogressdialog.dialog;
    }
}
