/*
 * Holds a name and a site, each capped at 32 characters. The setters throw ValueTooLongException
 * above the cap and call notifyChanged(true) only when the value actually changes.
 */
package unnamed;

public final class SiteSettings extends AbstractTributary implements NameAware, SiteAware {

	private String name = "Name";
	private String site = "Site";

	public String getName() {
		return name;
	}

	public SiteSettings(ViewContext context) {
		super(context);
	}

	public void setName(String value) {
		if(value.length() > 32) {
			throw new ValueTooLongException();
		}
		// Equal values are ignored, so setting the same value again sends no change notification.
		if(!value.equals(name)) {
			name = value;
			new StringBuffer().append("name = ").append(name).toString();
			notifyChanged(true);
		}
	}

	public int getNameLimit() {
		return 32;
	}
	
	public String getSite() {
		return site;
	}

	public void setSite(String value) {
		if(value.length() > 32) {
			throw new ValueTooLongException();
		}
		if(!value.equals(site)) {
			site = value;
			new StringBuffer().append("site = ").append(site).toString();
			notifyChanged(true);
		}
	}

	public int getSiteLimit() {
		return 32;
	}
}
