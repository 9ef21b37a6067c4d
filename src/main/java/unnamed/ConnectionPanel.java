/*
 * Shows progress between two channels in a ProgressPanel, observing both and passing each change
 * event on to the panel. Its description is the data source's name.
 */
package unnamed;

import java.awt.Component;

public final class ConnectionPanel extends AbstractItem
		implements
			Describable {
	private ProgressPanel panel = new ProgressPanel();
	private DataSource source;

	public ConnectionPanel(ViewContext context, ChannelComponent src, ChannelComponent dst,
			DataSource source) {
		super(context);
		this.source = source;
		addDependency(src);
		addDependency(dst);
		// Both channels must be Observable, or these casts throw ClassCastException.
		observe((Observable) src);
		observe((Observable) dst);
		// The panel receives the destination channel first, then the source.
		panel.setChannels(dst, src);
	}

	public String getDescription() {
		return source.getName();
	}

	public Component getComponent() {
		return panel;
	}

	public void onChange(ChangeEvent2 event) {
		super.onChange(event);
		panel.setModel(event);
	}

}
