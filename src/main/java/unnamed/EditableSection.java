/*
 * Contract for a section that supplies a Swing component, can be activated and deactivated,
 * reports loading, failure and an error message, saves to a named file, and starts or cancels an
 * operation.
 */
package unnamed;

import java.io.IOException;

import javax.swing.JComponent;

public interface EditableSection extends ResourceListener {
  JComponent getComponent();

  String getFormat();

  void activate();

  void deactivate();

  boolean isLoading();

  boolean isFailed();

  String getErrorMessage();

  void saveToFile(String str) throws IOException;

  void startOperation();

  void cancelOperation();
}
