package unnamed;

/**
 * The outdoor unit of a radio's slot: the MIB version its ODU answers with (read by
 * OduSlotRequest), which decides whether the user may see and edit its restricted parts and how
 * its band limits apply. Version 0 means the ODU does not answer for itself.
 */
public final class Owner extends AbstractItem implements EnableControl {
    private final OduPresenceModel presence;
    private int mibVersion;

    public Owner(ViewContext context, OduPresenceModel presence) {
        super(context);
        Preconditions.requireNotNull(presence);
        this.presence = presence;
        addDependency(presence, true);
        observe(presence, true);
    }

    public boolean hasAccess() {
        return presence.isPresent() && mibVersion > 0;
    }

    public void setMibVersion(int version) {
        mibVersion = version;
    }

    // An ODU that answers for itself keeps its channel within both band edges; an older one is centred.
    public boolean isLowerLimited() {
        return mibVersion > 0;
    }

    public boolean isUpperLimited() {
        return mibVersion > 0;
    }

    public boolean isCentered() {
        return mibVersion == 0;
    }
}
