package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

/**
 * A report view for the event category.
 * This produces html showing the number of events detected for a report period.
 *
 */
public final class EventSummaryView extends ReportPeriodBase{ 
	
	
	/**
	 * Creates a new instance.
	 */
	public EventSummaryView(){	
		
	}
	
	/**
	 * Assembles rendering information for an event
	 * @param events the collection of events
	 * @param key a string indicating the event category
	 * @return a string containing html event details 
	 */
	private String buildEventSummary(EventCollection events, String key){
		// The builder is shared between renders, so it is cleared first. Otherwise rows from the
		// previous render would be carried over.
		builder.clear();
		builder.openLeftTable();

		// Only the "event" key adds a row. Any other key produces an empty table.
		if(key.equals("event")){

			// event list
			String[] cell = new String[3];

			cell[0] = HtmlBuilder.cellWithSize("Events Detected # : ", 2);
			cell[1] = HtmlBuilder.spacerCell(15);

			// The count is the size of the event list, so the period must hold an EventCollection
			// for this key.
			cell[2] = HtmlBuilder.cellWithSize(Integer.toString(events.allEntries().size()), 2);
			builder.addRow(cell);

		}
		builder.closeTable();        

		return builder.getHtml();

	}
	
	/**
	 * Render this report category using html
	 * @param key a string indicating the event category
	 * @return a html string
	 */
	public String renderHtml(String key){
		// retrieve the data to render
		EventCollection events = (EventCollection)this.period.getValue(key);
		StringBuffer buffer = new StringBuffer();
		buffer.append("<html>");
		buffer.append(describePeriod());
		buffer.append(buildEventSummary(events, key));

		buffer.append("</html>");
		return buffer.toString();
	}

	/**
	 * Render this report category summary using html
	 * @return a html string
	 */
	public String renderSummary(){
		// retrieve the data to render
		EventCollection events = (EventCollection)this.period.getValue("event");
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("<html>");
		buffer.append(describePeriod());
		buffer.append("<br>");

		builder.clear();
		builder.openLeftTable();

		// event list
		String[] cell = new String[3];

		// The summary uses cell size 3, one larger than the size 2 used by renderHtml.
		cell[0] = HtmlBuilder.cellWithSize("Events Detected # : ", 3);
		cell[1] = HtmlBuilder.spacerCell(15);

		cell[2] = HtmlBuilder.cellWithSize(Integer.toString(events.allEntries().size()), 3);
		builder.addRow(cell);
		

		builder.closeTable();        

		buffer.append(builder.getHtml());
		buffer.append("</html>");

		return buffer.toString();
	}

	public DescribedComponent updateIndicator(String key) {
		PropertyStore ps = (PropertyStore) period.getValue(key);
		// The flag is read before refresh, so the indicator shows the value held before this
		// refresh.
		boolean flag = ps.hasEntries(key);
		ps.hasExtra(key);
		indicator.setActive(flag);
		
		indicator.bind(this, key);
		
		return indicator;
	}

	
	/**
	 * This single indicator instance is returned by every updateIndicator call, whatever the key.
	 */
	public DescribedComponent indicator = new DescribedComponent(){
		// the indicator bounds
		private BoundsRect outline = new BoundsRect();

		// unused shapes and theme lookups
		{
			new GeneralPath();
			new GeneralPath();
		}

		private boolean active = false;
		private boolean forced = false;

		{
			UiTheme.getColor("PrimaryOne");
		}

		private final Color normalColor = UiTheme.getColor("PrimaryTwo");

		{
			UiTheme.getColor("Black");
		}

		private final Color alarmColor = UiTheme.getColor("Error");

		// set the size and keep the bounds in step
		public final void setSize(int x, int y){
			// The outline is reset only when the size really changes. It always covers the
			// component from the origin.
			if((x != this.getSize().width) || (y != this.getSize().height)){
				super.setSize(x, y);
				outline.setRect(0.0, 0.0, x, y);
			}
		}

		public final void setActive(boolean isActive){
			active = isActive;
			
			// forced always equals active after this call, so painting depends on active alone.
			forced = active;
		}

		// paint this component
		public final void paintComponent(Graphics graphicsContext){
			Graphics2D g = (Graphics2D)graphicsContext;
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

			if(active || forced){
				//draw alarm active rect
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setColor(alarmColor);
				g.fill(outline);
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			}
			// The selection overlay is drawn after the alarm fill, at 40% alpha, so it tints the
			// fill instead of covering it.
			if(selected){
				//draw selected rect
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
				g.setColor(normalColor);
				g.fill(outline);
			}
		}

		public final String describe(){
			return "Event [" + active + " " + forced + "]";
		}
	};
	

	public DescribedComponent getComponent(String key) {
		return updateIndicator(key);
	}
}
