package unnamed;

/**
 * Updates the terminal name and the site name.
 */

public final class TerminalSiteSetting extends ActionCommand {
	private SiteSettings settings = null;


	public TerminalSiteSetting(String name, Bus bus, CommandKey key,
							   SiteSettings settings) {
		super(name, bus, key);

		if (name == null) {
			throw new NullPointerException();
		}

		this.settings = settings;
	}

	public void reset(final Transaction request) {
		// Requests 0x57 first and then 0x56. apply reads the replies in that order: name
		// first, site second.
		for (int i = 0; i < 2; i++)
			request.add(new Message(this.readTarget(), 0x57 - i, 0));
	}

	public void apply(final Object[] args) {
		String name = ((Message) args[0]).value;
		String site = ((Message) args[1]).value;
		// A rejected value is passed through truncateValue with the matching limit and then set
		// again.
		try {
			this.settings.setName(name);
		} catch (InvalidSettingException e) {
			this.settings.setName(truncateValue("Terminal name",
					name, this.settings.getNameLimit()));
		}
		try {
			this.settings.setSite(site);
		} catch (InvalidSettingException e) {
			this.settings.setSite(truncateValue("Site name",
					site, this.settings.getSiteLimit()));
		}
		complete();
	}

	public void sendUpdate(final Transaction set) {
		final Message message0 = new Message(this.writeTarget(), 0x57, 0);
		message0.setValue(this.settings.getName());
		set.add(message0);
		final Message message1 = new Message(this.writeTarget(), 0x56, 0);
		message1.setValue(this.settings.getSite());
		set.add(message1);
	}

}
