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
		addChannel(src);
		addChannel(dst);
		// Both channels must be Trackable, or these casts throw ClassCastException.
		track((Trackable) src);
		track((Trackable) dst);
		// The panel takes the channels in reverse order, destination first.
		panel.setChannels(dst, src);
	}

	public String getDescription() {
		return source.getName();
	}

	public Component getComponent() {
		return panel;
	}

	public void setModel(ChangeEvent2 event) {
		super.setModel(event);
		panel.setModel(event);
	}

}
