package unnamed;

import javax.swing.ComboBoxModel;

// Gives the choices a combo box shows.
public interface ComboSource {
    ComboBoxModel getComboModel();
}
