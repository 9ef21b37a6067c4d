/*
 * Shows the outcome of an operation in a dialog with a Close button. Warnings offer a suppress
 * option whose choice is saved under RESULT_WARNINGS and checked before each showing. Failures are
 * always shown, with that option hidden.
 */
package unnamed;

import javax.swing.JFrame;

public final class ResultDialog extends MessageDialog {
  public ResultDialog(JFrame owner, String title) {
    super(owner, title, 2);
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    setOkButton("Close", 'C');
    this.suppressStore.suppress(DialogKeys.RESULT_WARNINGS);
  }

  public void showWarnings(String[] lines) {
    if (this.suppressStore.isSuppressed(DialogKeys.RESULT_WARNINGS)) {
      return;
    }
    applyWindowStyle(2);
    showMessage("Operation completed with warnings:", lines);

    setSuppressOptionVisible(true);
    setLocationRelativeTo(getOwner());
    show();
    
    // If the user ticked the suppress option, the choice is saved so later warnings return early.
    if (isSuppressed()) {
      this.suppressStore.setSuppressed(DialogKeys.RESULT_WARNINGS, true);
    }
  }

  public void showFailure(String[] lines) {
    applyWindowStyle(3);
    showMessage("Operation failed:", lines);

    setSuppressOptionVisible(false);
    setLocationRelativeTo(getOwner());
    show();
  }

  public void onDismiss() {
    hide();
  }

  private void showMessage(String title, String[] lines) {
    setMessage(title);
    setDetails(lines);
    setDetailsVisible(true);
  }
}
