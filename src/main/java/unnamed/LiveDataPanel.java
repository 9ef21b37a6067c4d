package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel showing the Tx/Rx online values and their lock controls
 *
 */
public final class LiveDataPanel extends BasePanel{

	private final JLabel txOnlineLabel = new JLabel();

	private final JLabel rxOnlineLabel = new JLabel();
	
    private final JTextField txOnlineField = new JTextField();
	
    private final JTextField rxOnlineField = new JTextField();
    
    private final LockField txLock = new LockField("<html>Tx Online<br>Lock:</html>");
    
    private final LockField rxLock = new LockField("<html>Rx Online<br>Lock:</html>");
    
    private final LockField rxSourceLock = new LockField("<html>Rx Source<br>Lock:</html>");
    
    private final BasePanel lockPanel = new BasePanel(new BorderLayout());
    
    private final boolean noTx;
    
    private final boolean showOnline;
    
	/**
	 * Construct the panel
	 * @param noTx if true there is no Tx side to show
	 * @param showOnline if true the online fields are shown
	 */    
    public LiveDataPanel(boolean noTx, boolean showOnline){
    	// Both flags must be set before buildLayout, which reads them.
    	this.noTx = noTx;
    	this.showOnline = showOnline;
    	buildLayout();
    }
    
    /**
     * Update the transmit on-line attribute
     * @param value the new value
     */
    public void setTxValue(Object value){
        // value must not be null, since toString is called on it.
        this.txOnlineField.setText(value.toString());
    }

    /**
     * Update the receive on-line attribute
     * @param value the new value
     */
    public void setRxValue(Object value){
        this.rxOnlineField.setText(value.toString());
    }
    
    /**
     * Update component for the Tx Lock view
     * @param component the new value
     */
    public void setTxLock(Component component){
    	this.txLock.setLockComponent(component);
    }
    
    /**
     * Update component for the Rx Lock view
     * @param component the new value
     */
    public void setRxLock(Component component){
    	this.rxLock.setLockComponent(component);
    }
    
    /**
     * Update component for the Rx Source Lock view
     * @param component the new value
     */
    public void setRxSourceLock(Component component){
    	this.rxSourceLock.setLockComponent(component);
    }
    
    public void setLockPanel(JComponent panel){
    	// Whatever the lock panel held before is replaced by the single component given.
    	this.lockPanel.removeAll();
    	this.lockPanel.add(panel, BorderLayout.CENTER);
    }
    
    /**
     * Update lock component for the Rx Source Lock view
     * @param locked if true then locked otherwise unlocked
     */
    public void setRxSourceLocked(boolean locked){
    	this.rxSourceLock.setLocked(locked);
    }

	private void buildLayout(){
	
		this.txOnlineLabel.setText("Tx Online:");
		this.rxOnlineLabel.setText("Rx Online:");
		
		// add borders and edits etc
		this.txOnlineField.setEditable(false);
		this.rxOnlineField.setEditable(false);

		this.txOnlineField.setName("TxOnlineTextField");
		this.rxOnlineField.setName("RxOnlineTextField");
		
		// use a different color for field values
		this.txOnlineField.setForeground(UiTheme.getColor("LiveDataValues"));
		this.rxOnlineField.setForeground(UiTheme.getColor("LiveDataValues"));
		
		this.txOnlineField.setColumns(12);
		this.rxOnlineField.setColumns(12);
		
		this.txLock.lockBox.setName("txLockComponent");
		this.rxLock.lockBox.setName("rxLockComponent");
		this.rxSourceLock.lockBox.setName("rxSourceComponent");
		
		// Each case gives three different lock keys, and noTx chooses which set is used.
		if(noTx == false){
			// Tx On-line and Lock mapped to key 't'
	        this.txLock.setLockKey('t');
	        // Rx On-line and Lock mapped to key 'r'
	        this.rxLock.setLockKey('r');     
	        // Rx Source and Lock mapped to key 'o'
	        this.rxSourceLock.setLockKey('o'); 
		}else{
			// Tx On-line and Lock mapped to key 'x'
	        this.txLock.setLockKey('x');
	        // Rx On-line and Lock mapped to key 'l'
	        this.rxLock.setLockKey('l');    
	        // Rx Source and Lock mapped to key 'u'
	        this.rxSourceLock.setLockKey('u'); 
		}

        this.setLayout(new GridBagLayout());
        
        // The lock panel is added only when there is a Tx side.
        if(noTx == false){
        	this.add(this.lockPanel, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
        }
        
        // When showOnline is false, the online labels and fields are configured but never added to
        // the panel.
        if(showOnline){
	        this.add(this.txOnlineLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 6, 12), 0, 0));
	        this.add(this.txOnlineField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 6, 24), 0, 0));

	        this.add(this.rxOnlineLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 6, 12), 0, 0));
	        this.add(this.rxOnlineField, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 6, 24), 0, 0));
        }
        
        // The Tx and Rx locks share one column and occupy its four rows: label, box, label, box.
        // The Rx source lock sits in the next column, level with the Rx rows.
        this.add(this.txLock.lockLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 17, 0, new Insets(0, 0, 0, 12), 0, 0));
        this.add(this.txLock.lockBox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 24), 0, 0));
        
        this.add(this.rxLock.lockLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, 17, 0, new Insets(0, 0, 0, 12), 0, 0));
        this.add(this.rxLock.lockBox, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        
        // rx source lock
        this.add(this.rxSourceLock.lockLabel, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, 17, 0, new Insets(6, 0, 0, 12), 0, 0));
        this.add(this.rxSourceLock.lockBox, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, 18, 0, new Insets(6, 0, 0, 0), 0, 0));

		// The spacer is the only cell with non-zero weights (1.0, 1.0), so any spare room goes to
		// it.
		this.add(new JPanel(), new GridBagConstraints(10, 10, 1, 1, 1.0, 1.0, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
		
		// if there is no Tx then disable the lock
		if(noTx == true){
			// Without Tx, the Tx lock is still added but disabled, and its online label and field
			// are hidden.
			configureLock(this.txLock.lockBox, false);
			
			// hide the Tx online fields
			this.txOnlineLabel.setVisible(false);
			this.txOnlineField.setVisible(false);
		}
	}

	private static void configureLock(JComponent lock, boolean enabled){
		lock.setEnabled(enabled);
		for (int i = 0; i < lock.getComponentCount(); i++)
			lock.getComponent(i).setEnabled(enabled);
	}
}
