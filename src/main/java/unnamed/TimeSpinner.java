package unnamed;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Implement a spinner for hh:mm values
public class TimeSpinner extends JSpinner implements EditableField
{
	private ListenerList listeners;
	private boolean		 editing;
	
	public TimeSpinner()
	{
		this(new SpinnerNumberModel());
	}
	
	public TimeSpinner(SpinnerModel model)
	{
		super(model);
		listeners = new ListenerList();
		editing   = false;
		
		addChangeListener(new ChangeListener()
		{
			public final void stateChanged(ChangeEvent e)
			{
				// Listeners are told only after the first setValue, since editing starts false.
				if(editing)
				{
					fireChanged();	
				}
			}
		});
	}
	
	public final void setToolTipText(String text)
	{
		// Apply the tooltip to the editor's text field too:
		Component editor = getEditor().getComponent(0);
		if(editor instanceof JComponent)
		{
			((JComponent) editor).setToolTipText(text);
		}
		super.setToolTipText(text);
	}
	
	// Update internal state when control is externally programmed...
	public final void setValue(Object o)
	{
		if(!editing)
		{
			// editing becomes true on the first setValue and is never reset.
			editing = true;
		}
		
		super.setValue(o);
	}
	
	//////////////////////////////////////////////////////////
	// Convenience access to hours and minutes portions...	//
	//////////////////////////////////////////////////////////
	public final int getHours()
	{
		// Pull integer hours from string hh:mm
		String value = super.getValue().toString();
		int colon = value.indexOf(":");
		// Needs two digits before the first colon; "07:30" gives 7. Without a colon the substring
		// call throws.
		return Integer.parseInt(value.substring(colon - 2, colon));
	}
	
	public final int getMinutes()
	{
		// Pull integer minutes from string hh:mm
		String value = super.getValue().toString();
		int colon = value.indexOf(":");
		// Needs two digits after the colon; "07:30" gives 30.
		return Integer.parseInt(value.substring(colon + 1, colon + 3));
	}

	public final synchronized void addListener(HistoryListener l)
	{
		listeners.add(l);
	}
	
	public final void commitText()
	{
		try
		{
			// Unparsable text is dropped and the last valid value stays.
			super.commitEdit();
		}
		// Ignore commit errors:
		catch(ParseException e)
		{
		}
	}

	public final JTextField getTextField()
	{
		// Throws ClassCastException if the editor's first child is not a JTextField.
		return (JTextField)getEditor().getComponent(0);
	}
	
	//////////////////////////////
	// Event management methods //
	//////////////////////////////
	public final void fireChanged()
	{
		listeners.fire(new HistoryEvent(this));
	}
}
