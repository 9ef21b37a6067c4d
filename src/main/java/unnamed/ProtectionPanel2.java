/*
 * Lays out up to three device rows, each a radio button with a label, beside a card area that
 * shows the action panel of the selected row, with a details area to the right. Each action panel
 * holds protect, break and swap buttons that call the shared ProtectionController with the device
 * last given to its update. updateDevices fills the rows and shows the partner rows and radios
 * only when the primary is protected and a partner is protectable; otherwise only the primary card
 * is shown. Radio actions, radio focus and label clicks all lead to refreshSelection, which swaps
 * the card and shows the details area only for the primary row.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

// Panel with the protection controls of a device and its partner devices
public final class ProtectionPanel2 extends BasePanel {

	// One action panel per device row
	private final ProtectionActionPanel primaryPanel;
	private final ProtectionActionPanel secondaryPanel;
	private final ProtectionActionPanel tertiaryPanel;
	
	/**
	 * Filled by showDetails; visible only while the primary row is selected, and enabled only when
	 * the primary device is protected.
	 */
	private BasePanel detailsPanel = new BasePanel();
	/**
	 * Holds one action panel at a time, placed in its BorderLayout center by showCard.
	 */
	private BasePanel cardPanel = new BasePanel(new BorderLayout());
	
	private JLabel primaryLabel = new JLabel();
	private JLabel secondaryLabel = new JLabel();
	private JLabel tertiaryLabel = new JLabel();
	
	private JRadioButton primaryRadio = new JRadioButton();
	private JRadioButton secondaryRadio = new JRadioButton();
	private JRadioButton tertiaryRadio = new JRadioButton();
	
	
	/**
	 * Receives the three row labels each time updateDevices shows the partner rows.
	 */
	private LabelGroup labelGroup = new LabelGroup();

	public ProtectionPanel2(final ProtectionController protectionController) {

		// Fill the primary, secondary and tertiary panels
		this.primaryPanel = new ProtectionActionPanel() {
			// The three action panels are built alike; these button fields are created with the
			// panel, before the initializer block below runs.
			private JButton protectButton = new JButton("Protect...");
			private JButton breakButton = new JButton("Break protection");
			private JButton swapButton = new JButton("Swap Primary and Secondary");
			// Copy of the constructor argument, so the button listeners can reach the controller.
			private ProtectionController controller; 
			// Device the buttons act on; null until the first update with a non-null device.
			private Device networkDevice;

			{
				// Instance initializers run in textual order, so the button fields above already
				// exist when buildButtons uses them.
				controller = protectionController;
				buildButtons();
			}
			
			private void buildButtons() {
				// Naming of buttons
				this.protectButton.setName("protectButton");
				this.protectButton.setMnemonic('p');
				this.breakButton.setName("disprotectButton");
				this.breakButton.setMnemonic('b');
				this.swapButton.setName("swapButton");
				this.swapButton.setMnemonic('s');
				
				// Instantiate the matrix panel and make Layout
				JPanel matrixPanel = new JPanel();
				matrixPanel.setLayout(new GridBagLayout());
				// Anchor 18 is NORTHWEST and fill 2 is HORIZONTAL: protect and break share row 1,
				// and swap spans both columns of row 2.
				matrixPanel.add(this.protectButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 6, 0, 6), 0, 0));
				matrixPanel.add(this.breakButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
				matrixPanel.add(this.swapButton, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, 18, 2, new Insets(6, 6, 6, 0), 0, 0));
				this.setLayout(new GridBagLayout());
				// The button grid sits in column 1, row 0 of this panel, with fill 1 (BOTH).
				this.add(matrixPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
				
				// ActionListener for break button
				this.breakButton.addActionListener(new ActionListener() {
					@Override
					public final void actionPerformed(ActionEvent event) {
						// Listeners read networkDevice at click time, so they act on whichever
						// device the latest update set.
						controller.breakProtection(networkDevice);
					}
				});
				
				// ActionListener for protect button
				this.protectButton.addActionListener(new ActionListener() {
					@Override
					public final void actionPerformed(ActionEvent event) {
						controller.protect(networkDevice);
					}
				});
				
				// ActionListener for swap button
				this.swapButton.addActionListener(new ActionListener() {
					@Override
					public final void actionPerformed(ActionEvent event) {
						controller.swap(networkDevice);
					}
				});
			}

			// hide the panel
			@Override
			public final void clear() {
				this.setVisible(false);
			}
			
			// show the panel for the given device, or hide it when there is none
			@Override
			public final void update(final Device device) {
				// A null device only hides the panel; networkDevice keeps its earlier value.
				if (device == null) {
					this.setVisible(false);
				}
				else {
					this.networkDevice = device;
					this.setVisible(true);
					// Break and swap need a protected device; protect needs at least one entry in
					// getProtectedDevices.
					this.breakButton.setEnabled(device.isProtected());
					this.protectButton.setEnabled(device.getProtectedDevices().length > 0);
					this.swapButton.setEnabled(device.isProtected());
					JButton sb = this.swapButton;
					String text;
					// Ring placement relabels the swap as East and West; the action called is
					// still controller.swap.
					if (device.getPlacement().isRing()) {
						text = "Swap East and West";
					}
					else {
						text = "Swap Primary and Secondary";
					}
					sb.setText(text);
				}
			}
		};

		// Same construction and behaviour as the primary panel, for the secondary row.
		this.secondaryPanel = new ProtectionActionPanel() {
			private JButton protectButton = new JButton("Protect...");
			private JButton breakButton = new JButton("Break protection");
			private JButton swapButton = new JButton("Swap Primary and Secondary");
			private ProtectionController controller; 
			private Device networkDevice;

			{
				controller = protectionController;
				buildButtons();
			}
			
			private void buildButtons() {
				// Naming of buttons
				this.protectButton.setName("protectButton");
				this.protectButton.setMnemonic('p');
				this.breakButton.setName("disprotectButton");
				this.breakButton.setMnemonic('b');
				this.swapButton.setName("swapButton");
				this.swapButton.setMnemonic('s');
				
				// Instantiate the matrix panel and make Layout
				JPanel matrixPanel = new JPanel();
				matrixPanel.setLayout(new GridBagLayout());
				matrixPanel.add(this.protectButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 6, 0, 6), 0, 0));
				matrixPanel.add(this.breakButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
				matrixPanel.add(this.swapButton, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, 18, 2, new Insets(6, 6, 6, 0), 0, 0));
				this.setLayout(new GridBagLayout());
				this.add(matrixPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
				
				// ActionListener for break button
				this.breakButton.addActionListener(new ActionListener() {
					@Override
					public final void actionPerformed(ActionEvent event) {
						controller.breakProtection(networkDevice);
					}
				});
				
				// ActionListener for protect button
				this.protectButton.addActionListener(new ActionListener() {
					@Override
					public final void actionPerformed(ActionEvent event) {
						controller.protect(networkDevice);
					}
				});
				
				// ActionListener for swap button
				this.swapButton.addActionListener(new ActionListener() {
					@Override
					public final void actionPerformed(ActionEvent event) {
						controller.swap(networkDevice);
					}
				});
			}

			@Override
			public final void clear() {
				this.setVisible(false);
			}
			
			@Override
			public final void update(final Device device) {
				if (device == null) {
					this.setVisible(false);
				}
				else {
					this.networkDevice = device;
					this.setVisible(true);
					this.breakButton.setEnabled(device.isProtected());
					this.protectButton.setEnabled(device.getProtectedDevices().length > 0);
					this.swapButton.setEnabled(device.isProtected());
					JButton sb = this.swapButton;
					String text;
					if (device.getPlacement().isRing()) {
						text = "Swap East and West";
					}
					else {
						text = "Swap Primary and Secondary";
					}
					sb.setText(text);
				}
			}
		};

		// Same again, for the tertiary row.
		this.tertiaryPanel = new ProtectionActionPanel() {
			   private JButton protectButton = new JButton("Protect...");
	  		   private JButton breakButton = new JButton("Break protection");
			   private JButton swapButton = new JButton("Swap Primary and Secondary");
			   private ProtectionController controller; 
			   private Device networkDevice;

			   {
			    	controller = protectionController;
			    	buildButtons();
			   }
			   
			   private void buildButtons() {
			    	// Naming of buttons
			       this.protectButton.setName("protectButton");
			       this.protectButton.setMnemonic('p');
			       this.breakButton.setName("disprotectButton");
			       this.breakButton.setMnemonic('b');
			       this.swapButton.setName("swapButton");
			       this.swapButton.setMnemonic('s');
			       
			       // Instantiate the matrix panel and make Layout
			       JPanel matrixPanel = new JPanel();
			       matrixPanel.setLayout(new GridBagLayout());
			       matrixPanel.add(this.protectButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 6, 0, 6), 0, 0));
			       matrixPanel.add(this.breakButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
			       matrixPanel.add(this.swapButton, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, 18, 2, new Insets(6, 6, 6, 0), 0, 0));
			       this.setLayout(new GridBagLayout());
			       this.add(matrixPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
			       
			       // ActionListener for break button
			       this.breakButton.addActionListener(new ActionListener() {
			    	   @Override
			           public final void actionPerformed(ActionEvent event) {
			    		   controller.breakProtection(networkDevice);
			           }
			       });
			       
			       // ActionListener for protect button
			       this.protectButton.addActionListener(new ActionListener() {
			    	   @Override
			           public final void actionPerformed(ActionEvent event) {
			    		   controller.protect(networkDevice);
			           }
			       });
			       
			       // ActionListener for swap button
			       this.swapButton.addActionListener(new ActionListener() {
			    	   @Override
			           public final void actionPerformed(ActionEvent event) {
			    		   controller.swap(networkDevice);
			           }
			       });
			   }

			   @Override
			   public final void clear() {
			       this.setVisible(false);
			   }
			   
			   @Override
			   public final void update(final Device device) {
				   if (device == null) {
					   this.setVisible(false);
			       }
			       else {
			           this.networkDevice = device;
			           this.setVisible(true);
			           this.breakButton.setEnabled(device.isProtected());
			           this.protectButton.setEnabled(device.getProtectedDevices().length > 0);
			           this.swapButton.setEnabled(device.isProtected());
			           JButton sb = this.swapButton;
			           String text;
			           if (device.getPlacement().isRing()) {
			        	   text = "Swap East and West";
			           }
			           else {
			        	   text = "Swap Primary and Secondary";
			           }
			           sb.setText(text);
			       }
			   }
			};
		
		// build the layout
		buildLayout();
		
	}

	// update all network devices in panels along with the title border
	public final void updateDevices(final Device primary, final Device secondary, final Device tertiary) {
	    
	    // primary must be non-null. Whenever primary is protected, secondary and tertiary are
	    // dereferenced too, in hasProtectedDevice or in the branch below.
	    this.setVisible(true);
	    
	    // Set the title border of panel
	    String string = CompositeValueStore.formatWithDash(primary.getSiteName(), primary.getName());
	    this.setBorder(BorderFactory.createTitledBorder("Controls for '" + string + "'"));
	 
	    // Update primary panel and its label
	    this.primaryPanel.update(primary);
	    this.primaryLabel.setText(primary.getName());
	    this.primaryLabel.setIcon(primary.getPlacement().icon);
	    
	    // Determine whether is to have controls hidden
	    boolean hidden = true;
	    // Example: with primary protected, secondary neither protected nor listing protected
	    // devices, and tertiary protected, this is true, so all three rows and radios are shown.
	    if (this.hasProtectedDevice(primary, secondary, tertiary)) {
	    	hidden = false;
	    	// Update secondary and tertiary panel and its label
		    this.secondaryPanel.update(secondary);
		    this.tertiaryPanel.update(tertiary);
		    this.secondaryLabel.setText(secondary.getName());
		    this.secondaryLabel.setIcon(secondary.getPlacement().icon);
		    this.tertiaryLabel.setText(tertiary.getName());
		    this.tertiaryLabel.setIcon(tertiary.getPlacement().icon);
		    // add labels to the label group
		    this.labelGroup.add(this.primaryLabel);
		    this.labelGroup.add(this.secondaryLabel);
		    this.labelGroup.add(this.tertiaryLabel);
		    // Show the card of the radio that is currently selected
		    this.refreshSelection();
	    }
	    else {
	    	// Otherwise only the controls of the primary device are shown
	    	this.showCard(this.primaryPanel);
	        // The card is set to the primary panel whatever radio is selected, and the partner
	        // panels are hidden; the radio selection itself is left as it was.
	        this.secondaryPanel.clear();
	        this.tertiaryPanel.clear();
	    }
	    // Applied in both branches after the cards are set; when hidden, only the primary label of
	    // the row controls stays visible.
	    this.setControlsHidden(hidden);
	    // The details area follows the primary device's protection state in both branches.
	    this.detailsPanel.setEnabled(primary.isProtected());
	}
	
	// whether the primary device is protected and one of the partner devices is protectable
	private boolean hasProtectedDevice(final Device primary, final Device secondary, final Device tertiary) {	
	   // True only if primary is protected and at least one partner is protectable; a protectable
	   // secondary short-circuits the tertiary check.
	   if (!primary.isProtected() || (!this.isProtectable(secondary) && !this.isProtectable(tertiary))) {
		   return false;
	   }
	   return true;
	}
	
	// check whether a network device is protected or can be protected
	private static boolean isProtectable(final Device device) {
	   // A device counts when it is protected itself or lists at least one protected device.
	   if (device.isProtected() || device.getProtectedDevices().length > 0) {
		   return true;
	   }
	   return false;
	}
	
	private void setControlsHidden(final boolean hidden) {
		// The primary label is not touched here, so the primary row's name stays visible when the
		// partner rows are hidden.
		this.primaryRadio.setVisible(!hidden);
	    this.secondaryRadio.setVisible(!hidden);
	    this.tertiaryRadio.setVisible(!hidden);
	    this.secondaryLabel.setVisible(!hidden);
	    this.tertiaryLabel.setVisible(!hidden);
	    this.tertiaryLabel.setVisible(!hidden);
	}
	
	public final void clearAll() {
	    // Hides the three action panels and this panel; updateDevices makes this panel visible
	    // again.
	    this.primaryPanel.clear();
	    this.secondaryPanel.clear();
	    this.tertiaryPanel.clear();
	    this.setVisible(false);
	}
	
	// Setup Layout 
	private void buildLayout() {
		this.setLayout(new GridBagLayout());
		
		// Layout for radio panel
		BasePanel radioPanel = new BasePanel();
		// The group keeps the three radios mutually exclusive, which refreshSelection relies on to
		// find one selected.
		ButtonGroup buttonGroup;
		(buttonGroup = new ButtonGroup()).add(this.primaryRadio);
		buttonGroup.add(this.secondaryRadio);
		buttonGroup.add(this.tertiaryRadio);
		
		// ActionListener for radio buttons
		ActionListener al = new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				// Every radio action, whichever radio fired it, reruns refreshSelection for the
				// whole panel.
				ProtectionPanel2.refreshFromPanel(ProtectionPanel2.this);
			}
		};
		this.primaryRadio.addActionListener(al);
		this.secondaryRadio.addActionListener(al);
		this.tertiaryRadio.addActionListener(al);
		
		// FocusListener for radio buttons
		this.primaryRadio.addFocusListener(new RadioFocusListener(this, this.primaryRadio));
		this.secondaryRadio.addFocusListener(new RadioFocusListener(this, this.secondaryRadio));
		this.tertiaryRadio.addFocusListener(new RadioFocusListener(this, this.tertiaryRadio));
		
		// MouseListener for labels
		this.primaryLabel.addMouseListener(new RadioMouseListener(this, this.primaryRadio));
		this.secondaryLabel.addMouseListener(new RadioMouseListener(this, this.secondaryRadio));
		this.tertiaryLabel.addMouseListener(new RadioMouseListener(this, this.tertiaryRadio));
		
		// Make the labels point to radio button for control
		this.primaryLabel.setLabelFor(this.primaryRadio);
		this.secondaryLabel.setLabelFor(this.secondaryRadio);
		this.tertiaryLabel.setLabelFor(this.tertiaryRadio);
		
		// Make the Layout for radio panel
		radioPanel.setLayout(new GridBagLayout());
		// Radios go in column 0 and labels in column 1, one row per device from 0 to 2.
		radioPanel.add(this.primaryRadio, LayoutFactory.cell(0, 0, new Insets(0, 0, 0, 6)));
		radioPanel.add(this.primaryLabel, LayoutFactory.cell(1, 0, new Insets(2, 0, 0, 0)));
		radioPanel.add(this.secondaryRadio, LayoutFactory.cell(0, 1, new Insets(0, 0, 0, 6)));
		radioPanel.add(this.secondaryLabel, LayoutFactory.cell(1, 1, new Insets(2, 0, 0, 0)));
		radioPanel.add(this.tertiaryRadio, LayoutFactory.cell(0, 2, new Insets(0, 0, 0, 6)));
		radioPanel.add(this.tertiaryLabel, LayoutFactory.cell(1, 2, new Insets(2, 0, 0, 0)));
	    // The radio panel and the card panel take columns 0 and 1 of row 0, anchored NORTHWEST
	    // without fill.
	    this.add(radioPanel, LayoutFactory.cell(0, 0, 1, 1, 0.0, 0.0, 18, 0, new Insets(6, 12, 0, 12)));
	    // An empty panel sharing cell (0, 0) with ipadx 150 keeps column 0 at least about 150
	    // pixels wide, even when the radio rows are hidden.
	    this.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 10, 0, new Insets(0, 0, 0, 0), 150, 0));
	    this.add(this.cardPanel, LayoutFactory.cell(1, 0, 1, 1, 0.0, 0.0, 18, 0, new Insets(6, 0, 0, 0)));
	    // Likewise, ipady 90 keeps column 1 at least about 90 pixels tall so the card area does
	    // not collapse.
	    this.add(new JPanel(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 10, 0, new Insets(0, 0, 0, 0), 0, 90));
	    // A radio must be selected before refreshSelection, or it would reach its no-selection
	    // branch; this also puts the primary card in place at start.
	    this.primaryRadio.setSelected(true);
	    this.refreshSelection();
	    
	    // Layout for details panel
	    JPanel detailedPanel = new JPanel();
	    detailedPanel.setLayout(new GridBagLayout());
	    detailedPanel.add(new JPanel(), LayoutFactory.fill(0, 1));
	    detailedPanel.add(this.detailsPanel, LayoutFactory.cell(1, 0));
	    // The details area goes in column 3 with a 12-pixel right inset.
	    this.add(detailedPanel, LayoutFactory.fill(3, 0, new Insets(0, 0, 0, 12)));
	}
	
	// refresh the card panel based on the radio selection
	private void refreshSelection() {
		// Checks primary, secondary, then tertiary; the details area is visible only for the
		// primary row. With no radio selected, it throws AssertionError when assertions are
		// enabled for this class (assertionsDisabled false), and otherwise returns without
		// changing the card.
		ProtectionActionPanel state;
	    if (this.primaryRadio.isSelected()) {
	        state = this.primaryPanel;
	        this.detailsPanel.setVisible(true);
	    }
	    else if (this.secondaryRadio.isSelected()) {
	        state = this.secondaryPanel;
	        this.detailsPanel.setVisible(false);
	    }
	    else {
	    	if (!this.tertiaryRadio.isSelected()) {
	    		if (!ProtectionPanel2.assertionsDisabled) {
	    			throw new AssertionError();
	    		}
	    		return;
	    	}
	        state = this.tertiaryPanel;
	        this.detailsPanel.setVisible(false);
	    }
	    this.showCard(state);
	}
	
	// show the given panel in the card panel
	private void showCard(final ProtectionActionPanel panel) {
		// The old card is removed first so the card panel holds one child; revalidate makes the
		// layout take the new panel's size.
		this.cardPanel.removeAll();
	    this.cardPanel.add(panel, "Center");
	    this.cardPanel.repaint();
	    this.cardPanel.revalidate();
	}
	
	// show the component of the given details in the details panel
	public final void showDetails(final ProtectionDetails details) {
	    // Replaces whatever details were shown with the component of the given details, at cell
	    // (0, 0).
	    this.detailsPanel.removeAll();
	    this.detailsPanel.setLayout(new GridBagLayout());
	    this.detailsPanel.add(details.getComponent(), LayoutFactory.cell(0, 0));
	    this.detailsPanel.repaint();
	    this.detailsPanel.revalidate();
	}

	// refresh the card panel of the given panel from its radio selection
	public static void refreshFromPanel(final ProtectionPanel2 protectionPanel) {
		// Static entry point used by the radio action listener, RadioFocusListener and
		// RadioMouseListener to refresh the card.
		protectionPanel.refreshSelection();
	}
	
	/**
	 * Looks a class up by name and rethrows a ClassNotFoundException as a NoClassDefFoundError
	 * with the original as cause.
	 */
	public static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
	public static Class classRef;
	/**
	 * Computed once at class initialisation: true when assertions are disabled for this class;
	 * classRef is filled on first use.
	 */
	public static final boolean assertionsDisabled = !(classRef == null ? (classRef = ProtectionPanel2.class) : classRef).desiredAssertionStatus();

	
}
