package unnamed;

import java.io.IOException;

import javax.swing.JComponent;

/**
 * Editor section that can be activated, checked for changes and validity, and written.
 */
public interface EditableSection extends ResourceListener {
  JComponent getComponent();

  String getTitle();

  void activate();

  void deactivate();

  boolean isModified();

  boolean isValid();

  String getStatus();

  void write(String str) throws IOException;
}
