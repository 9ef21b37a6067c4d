/*
 * Routes field reads and writes by the kind of id: primary ids go to the primary store, the
 * site-name id goes to the site settings, and all other ids go to the secondary store. All three
 * are registered as dependencies and observed, and onChange refreshes state after the inherited
 * handling. The migrations and the static label formatters are built on this routing.
 */
package unnamed;

public final class CompositeValueStore extends AbstractItem implements ValueStore, Observer2 {

	private final ValueStore primary;
	private final ValueStore secondary;
	private final SiteSettings siteInfo;

	public CompositeValueStore(ViewContext context, ValueStore primary, ValueStore secondary, SiteSettings siteInfo) {
		super(context);

		this.siteInfo = siteInfo;
		this.primary = primary;
		this.secondary = secondary;

		addDependency(this.siteInfo);
		addDependency(this.primary);
		addDependency(this.secondary);

		observe((Observable) this.siteInfo);
		observe(this.primary);
		observe(this.secondary);
	}

	/**
	 * The primary check runs first, so an id that reports both primary and site name is served by
	 * the primary store.
	 */
	public String getValue(FieldId id) {
		if(id.isPrimary()) {
			return primary.getValue(id);
		}
		if(id.isSiteName()) {
			return siteInfo.getName();
		}
		return secondary.getValue(id);
	}

	public void setValue(FieldId id, String value) {
		ValueStore target = primary;
		if(!id.isPrimary()) {
			if(id.isSiteName()) {
				siteInfo.setName(value);
				return;
			}
			target = secondary;
		}
		target.setValue(id, value);
	}
	
	public void onChange(ChangeEvent2 event) {
		super.onChange(event);
		refreshState();
	}

	public void migrateBreakProtection(FieldId source, FieldId destination, FieldId fieldThatReceivesSource) {
		setValue(destination, getValue(source));
		setValue(source, "");
	}

	/**
	 * Moves a non-empty field1 value into field3 and clears field1 and field2; if field1 is empty,
	 * all three fields are left untouched.
	 */
	public void migrateCreateProtection(FieldId field1, FieldId field2, FieldId field3) {
		String firstname = getValue(field1);
		if(!firstname.equals("")) {
			setValue(field3, firstname);
			setValue(field1, "");
			setValue(field2, "");
		}
	}

	public void migrateChangeProtection(FieldId source, FieldId destination) { }

	public static String formatWithTag(String value, String tag) {
		return nameOrDefault(value) + " [" + tag + "]";
	}

	/**
	 * An empty value becomes the placeholder, so formatWithTag("", "x") gives "Unnamed [x]".
	 */
	private static String nameOrDefault(String value) {
		if(value.length() == 0) {
			return "Unnamed";
		}
		return value;
	}

	public static String formatWithDash(String value, String tag) {
		return nameOrDefault(value) + " - " + tag;
	}
}
