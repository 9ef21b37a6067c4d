/*
 * Selects its radio button whenever that button gains focus and has the panel refresh its card, so
 * tabbing onto a row switches the shown controls just as clicking does.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JRadioButton;

public final  class RadioFocusListener extends FocusAdapter {

	private final JRadioButton radio;
	private final ProtectionPanel2 panel;
    
	public RadioFocusListener(final ProtectionPanel2 panel, final JRadioButton radio) {
			this.panel = panel;
	        this.radio = radio;
	}
	
	@Override
	public final void focusGained(final FocusEvent event) {
	    this.radio.setSelected(true);
	    ProtectionPanel2.refreshFromPanel(this.panel);
	}
}
