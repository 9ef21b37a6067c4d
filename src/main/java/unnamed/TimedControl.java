/*
 * Keeps one timed diagnostic setting in step between a user's pending choice and what the terminal
 * reports. liveValue holds the choice made through the view's switch or time button, and
 * currentValue holds the host's latest reading delivered through Ticker.update. active decides
 * which of the two getCurrentState, isOn and the switch show. Choices go from view.changed to
 * apply, which may read a target through a Probe; readings go to Ticker.update, which ends active
 * once the report matches the choice. fireIfChanged tells observers only when the shown state
 * differs from the last one notified, and apply and loadValue then tell change listeners.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class TimedControl 
{
   /**
    * The pending choice; it is shown only while active is true.
    */
   private TimedState         liveValue           = TimedState.UNKNOWN;
   /**
    * Last reading from the terminal; it stays UNKNOWN until the first Ticker.update, and meanwhile
    * the view shows Reading...
    */
   private TimedState         currentValue        = TimedState.UNKNOWN;
   /**
    * Last state passed to observers, so repeated equal states notify once.
    */
   private TimedState         lastNotified        = TimedState.UNKNOWN;
   public final TimedControlView view;
                               
   private final WidgetOptions    timeSource;
   private       Object       defaultValue;

   private final Ticker               ticker       = new Ticker();
   private final Set                  observers    = new HashSet();
   private final Set                  changeListeners = new HashSet();
   /**
    * When true, the pending choice is shown in place of the terminal reading.
    */
   public boolean                active       = false;
   
   /**
    * The switch offers OFF followed by DEFAULT, and DEFAULT is also what reset applies.
    */
   public static TimedControl create(TimerHost host, WidgetOptions timeSource)
   {	   
	   return new TimedControl
		(host, timeSource, new Object[]{TimedState.OFF}, TimedState.DEFAULT);
   }


   public TimedControl(
            TimerHost    host, 
            WidgetOptions timeSource, 
            Object      buttonDataValues[],
            Object      defaultValue)
   {
      Preconditions.requireNotNull(host, timeSource, buttonDataValues, defaultValue);
      this.timeSource   = timeSource;
      this.defaultValue = defaultValue;

      view = new TimedControlView(buttonDataValues, this.defaultValue);
      // Registers the ticker so the host can pass readings for timeSource through Ticker.update.
      host.register(ticker, this.timeSource);
   }


   /**
    * Drops the pending choice from display without telling observers or change listeners; the next
    * fireIfChanged compares the terminal reading with lastNotified.
    */
   public final void deactivate()
   {
      active = false;
      view.refreshView();
   }


   /**
    * Takes the pending choice as the current value and hides the send panel, but neither refreshes
    * the switch nor notifies anyone.
    */
   public synchronized final void revert()
   {
      currentValue = liveValue;
      active   = false;
      view.hideButtonPanel();
   }


   public final void addChangeListener(Named listener)
   {
      // Null listeners are ignored, and the set holds each listener once.
      if (listener == null) return;
      changeListeners.add(listener);     
   }


   private void notifyChanged()
   {
      for (Iterator it = changeListeners.iterator(); it.hasNext();)
      {
         Named control = (Named) it.next();
         control.onControlChanged(this);
      }
   }


   /**
    * Applying defaultValue takes apply's branch without a probe.
    */
   public final void reset()
   {
      apply(defaultValue);
   }


   private void loadValue()
   {
      try
      {
         Probe probe  = new Probe();
         int   value  = probe.readValue();         
         // Re-reads the number from the probe while keeping the pending choice's value, so only
         // the number passed second to TimedState changes.
         liveValue    = new TimedState(timeSource, value, liveValue.value);
         probe.close();
      }
      catch (ProbeException exception)
      {
         // On a probe failure, active and liveValue stay as they were and no one is notified.
         view.refreshView();
         return;
      }
      
      // active is set before fireIfChanged so that the new liveValue, not currentValue, is
      // compared with lastNotified.
      active = true;
      fireIfChanged();
      view.refreshView();
      notifyChanged();
   }


   private void apply(Object value)
   {
      // Identity comparison: only the exact defaultValue object skips the probe, while an equal
      // but distinct object still reads a target.
      if (value != defaultValue)
      {
         // active is forced on while reading and restored on failure, so a failed read leaves the
         // earlier mode in place.
         boolean wasActive = active;
         try
         {
            active = true;
            Probe probe = new Probe();
            liveValue = new TimedState(timeSource, probe.readTarget(), value);
            probe.close();
         }
         catch (ProbeException error)
         {
            active = wasActive;
            view.refreshView();
            return;
         }
      }
      else
      {
         // The default choice carries 0 as its number, matching how Ticker.update builds a default
         // reading for duration 0.
         liveValue    = new TimedState(timeSource, 0, defaultValue);
         active = true;
      }

      fireIfChanged();
      view.refreshView();
      notifyChanged();
   }


   /**
    * Calculate current state and compare with last state notified.
    * If different, notify.
    */
   private void fireIfChanged()
   {
      // Example: with active false and currentValue sameAs lastNotified, nothing fires; turning
      // active on with a different liveValue fires once.
      TimedState state = active ? liveValue : currentValue;;
      if (state.sameAs(lastNotified)) return;
      lastNotified = state;
      notifyObservers();
   }


   /**
    * True when the shown state is the default one; which state is shown follows active, as in
    * getCurrentState.
    */
   public final boolean isOn()
   {
      if (active) return liveValue.isDefault();
      return currentValue.isDefault();
   }


   public final void addObserver(ControlObserver o)
   {
      observers.add(o);
   }


   private void notifyObservers()
   {
      // HashSet iteration order is unspecified, so observers must not rely on being called in any
      // order.
      for (Iterator it = observers.iterator(); it.hasNext();)
      {
         ControlObserver observer = (ControlObserver) it.next();
         observer.onStateChanged();
      }
   }


   public final TimedState getCurrentState()
   {
      if (active) return liveValue;
      return currentValue;
   }


   /**
    * Takes the host's readings of the control on the terminal: its value and the time it has left
    * (0 when it is in its default state). A choice not yet sent is dropped once the terminal
    * reports it.
    */
   public final class Ticker
   {
      public final void update(Object value, int duration)
      {
         // A duration of 0 always maps to defaultValue, whatever value the host passed.
         TimedState state = new TimedState(timeSource, duration, duration == 0 ? defaultValue : value);
         synchronized (TimedControl.this)
         {
            currentValue = state;
            // && binds tighter than ||, so the test is: same value object, and either duration
            // equals the pending number or duration is positive and not above it. Example: pending
            // X with 600 is cleared by a reading of X with 590, but not by X with 610. A default
            // choice with 0 is cleared by a reading with duration 0.
            if (active && state.value == liveValue.value && (duration == liveValue.index || duration > 0 && duration <= liveValue.index))
               active = false;
         }
         // Observers and the view are updated outside the lock.
         fireIfChanged();
         view.refreshView();
      }
   }


   /**
    * Holds the switch, a card panel showing the pending time as a clickable button or, for a
    * default choice, a plain label, and a label with the terminal's remaining time.
    */
   final class TimedControlView extends JPanel implements HistoryListener
   {            
      private final StateButtonGroup 
         onOffSwitch;
      
      private final ImageIcon 
         counterClockIcon,
         warningIcon, 
         saveIcon;
      
      private final JButton 
         timeButton;
      
      private final JLabel
         timeLabel, 
         timeRemainingLabel;
      
      private JPanel    cardPanel;
      private CardLayout cardLayout;
      
      private final Color 
         secondaryColor,
         liveColor;
      
      private TimedControlView(Object buttonDataValues[], Object constantDataValue)
      {
         
         //--- Fetch Icons ---//
         counterClockIcon = IconLoader.loadIcon(this, "counterclock14.gif");
         warningIcon = IconLoader.loadIcon(this, "warning14.gif");
         saveIcon = IconLoader.loadIcon(this, "save_ready14.gif");
         
         //--- Fetch Colors ---//
         secondaryColor = UiTheme.getColor("SecondaryOne");
         liveColor      = UiTheme.getColor("LiveDataValues");
         
         //--- Instantiate components ---//         
         List stateList = new ArrayList(Arrays.asList(buttonDataValues));
         // The constant value is appended last, so the switch offers the button values followed by
         // the default.
         stateList.add(constantDataValue);
         onOffSwitch = new StateButtonGroup(stateList);
         onOffSwitch.setName("onOffButton");
         onOffSwitch.addHistoryListener(this);
         
         timeButton = new JButton();
         timeRemainingLabel = new JLabel();
         timeLabel = new JLabel();
         
         //--- Configure components and swap in the icons! ---//        
         timeRemainingLabel.setName("timeRemainingLabel");
         timeRemainingLabel.setFont(UiTheme.getUserFont());
         timeRemainingLabel.setBorder(BorderFactory.createEmptyBorder(1,4,0,4));
         timeRemainingLabel.setForeground(liveColor);
         
         timeButton.setName("userTimeButton");
         timeButton.setIcon(saveIcon);
         timeButton.setFont(UiTheme.getUserFont());
         timeButton.setHorizontalAlignment(JButton.LEFT);
         timeButton.setMargin(new Insets(0, 0, 0, 0));
         
         timeLabel.setIcon(saveIcon);
         timeLabel.setName("userTimeLabel");
         timeLabel.setFont(UiTheme.getUserFont());
         timeLabel.setBorder(BorderFactory.createEmptyBorder(0,3,0,0));
        
         cardPanel = new JPanel();
         cardLayout = new CardLayout();
         cardPanel.setLayout(cardLayout);
         // updateButton switches between the two cards by these names.
         cardPanel.add(timeButton,"button");
         cardPanel.add(timeLabel,"label");
         
         //--- Position components in the panel ---//
         this.setName("timerView");
         this.setLayout(new GridBagLayout());
         this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY), BorderFactory.createEmptyBorder(0,4,4,4)));
         
         add(onOffSwitch, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0, 16, 0, new Insets(0, 0, 0, 2), 0, 4));
         // Empty panels with internal padding act as spacers that reserve minimum width and height
         // in the grid.
         add(new JPanel(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 0), 0, 20));
         add(timeRemainingLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
         add(cardPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
         add(new JPanel(), new GridBagConstraints(1, 2, 1, 2, 0.0, 0.0, 13, 0, new Insets(0, 0, 0, 0), 84, 0));
         add(new JPanel(), new GridBagConstraints(2, 0, 1, 3, 0.0, 0.0, 17, 0, new Insets(0, 0, 0, 0), 0, 42));
     
         //--- Add action listeners ---//
         addFocusListener(new FocusHandler(this));
         // Clicking the time button re-reads the pending number through loadValue.
         timeButton.addActionListener(new ActionListener() 
         {
            public void actionPerformed(ActionEvent e) 
            {                     
               loadValue();
            }
         });
         
         // currentValue is still UNKNOWN here, so the label shows Reading... and the card panel
         // stays hidden while active is false.
         refreshView();
     }

      
      /**
       * The view stops listening while it sets the selection. Otherwise the updates made here
       * would come back through changed and overwrite currentValue.
       */
      public final void refreshView()
      {         
         onOffSwitch.removeHistoryListener(this);         
         updateOnOffSwitch();
         updateButton();
         updateTimeLabel();
         onOffSwitch.addHistoryListener(this);
      }

      
      private void updateTimeLabel()
      {
         // This label always follows the terminal reading, never the pending choice; UNKNOWN is
         // matched by identity.
         if (currentValue == TimedState.UNKNOWN)
         {
            this.timeRemainingLabel.setVisible(true);
            this.timeRemainingLabel.setText("Reading...");
            this.timeRemainingLabel.setToolTipText("Reading the state of the diagnostic control.  (Usually takes 5 seconds).");
            this.timeRemainingLabel.setIcon(null);
            this.timeRemainingLabel.setForeground(secondaryColor);
            return;
         }
         
         this.timeRemainingLabel.setForeground(liveColor);
         
         // A default state hides the label. Otherwise the icon is the warning icon for always on
         // and the counter clock for a timeout.
         if(currentValue.isDefault())
         {
            this.timeRemainingLabel.setVisible(false);
         }
         else
         {  
            this.timeRemainingLabel.setVisible(true);
            this.timeRemainingLabel.setText(currentValue.getText());           
            this.timeRemainingLabel.setIcon(currentValue.isAlwaysOn() ? warningIcon : counterClockIcon);
            
            if(currentValue.isAlwaysOn())
               this.timeRemainingLabel.setToolTipText("Always on (must be manually turned off).");
            else  
               this.timeRemainingLabel.setToolTipText(currentValue.getTimeout()+" remaining.");
         }
      }
      
      private void updateButton()
      {
         // The panel is shown only while a pending choice exists and is known.
         if (active && liveValue != TimedState.UNKNOWN)
         {
            cardPanel.setVisible(true);
            
            TimedState state = liveValue;            
            if (state.isDefault())
            {
               cardLayout.show(cardPanel,"label");
               timeLabel.setText(state.getText());
               timeLabel.setToolTipText("Send will set this to off.");
            }
            else
            {
               cardLayout.show(cardPanel,"button");
               timeButton.setText(state.getText());
               
               if (state.isAlwaysOn())
                  timeButton.setToolTipText("Send will set this to always on (must be manually turned off).  Click to modify.");
               else
                  timeButton.setToolTipText("Send will set the time out to "+state.getTimeout()+"." + "  Click to modify.");
            }
         }
         else
            cardPanel.setVisible(false);      
      }
      
      private void updateOnOffSwitch()
      {
         // Skipping UNKNOWN leaves the switch on its previous selection. A default state selects
         // the defaultValue object itself, since that is the entry appended to the switch's list.
         TimedState state = getCurrentState();         
         if (state != TimedState.UNKNOWN)
         {
            Object selection = state.isDefault() ? defaultValue : state.value;
            onOffSwitch.setSelection(selection);
         }
      }

      public void changed(HistoryEvent e)
      {         
         // Each user selection on the switch becomes a pending choice through apply.
         apply(onOffSwitch.getSelection());         
      }

      /**
       * Used by revert; refreshView shows the panel again only when active is true and liveValue
       * is known.
       */
      public void hideButtonPanel()
      {
         cardPanel.setVisible(false);
      }
   }
}
