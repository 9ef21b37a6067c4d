/*
 * On a mouse click on the component it listens to, selects its paired radio and refreshes the
 * panel's card; ProtectionPanel2 attaches it to each row label.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JRadioButton;

public final  class RadioMouseListener extends MouseAdapter {

	private final JRadioButton radio;
	private final ProtectionPanel2 panel;
	
	public RadioMouseListener(final ProtectionPanel2 panel, final JRadioButton radio) {
		this.panel = panel;
		this.radio = radio;
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
	    this.radio.setSelected(true);
	    ProtectionPanel2.refreshFromPanel(this.panel);
	}
}
