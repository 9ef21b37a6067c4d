/*
 * Tracks whether this unit is the primary or secondary member of a redundant pair, keeps the
 * protection type consistent with that role, and publishes the role to a menu entry, frame
 * subtitles and UnitState objects. The role starts at NONE and changes through setRole, directly
 * or via setPrimary and resetUnit. Each real change resyncs protection, updates the partner menu
 * entry and notifies listeners. The pair's two addresses come from a TwoValueSensor, and
 * getActiveAddress picks the one that is not this terminal's. Assigning a role requires the
 * RadioDevice status source to be active.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class RedundancyRole extends
StatefulTableModel implements
UnitView, PortalView, RedundancyController {

    private final Bus context;
    private ProtectionModel protection;
    private TwoValueSensor unitStatus;
    private final RadioDevice statusSource;
    private UnitRole role ;
    /**
     * Holds MainFrame observers; because it is a set, adding the same frame twice keeps one entry.
     */
    private final Set listeners = new HashSet();
    /**
     * Null until bindPartner runs with the unit enabled; updatePartnerLabel does nothing while it
     * is null.
     */
    private MenuBuilder partnerPanel ;

    public RedundancyRole(
            final Bus context,
            final ProtectionModel protection,
            final TwoValueSensor unitStatus,
            final RadioDevice statusSource,
            final ViewContext viewContext) {

        super(viewContext);
        role = UnitRole.NONE;
        partnerPanel = null;

        Preconditions.requireNotNull(context, protection, unitStatus, statusSource);

        this.context = context;
        this.protection = protection;
        this.unitStatus = unitStatus;
        this.statusSource = statusSource;
        addDependency((Displayable) this.protection);
        this.addDependency(this.unitStatus);
        addDependency((Displayable) this.statusSource);
        observe((Observable) this.unitStatus);
        // Any bus notification both fires a table change and pushes fresh subtitles to every
        // registered frame.
        this.context.post(new Subscriber() {
            public final void onChange() {
                fireChanged();
                refreshLabels();
            }
        });
    }

    public final void bindPartner(final MenuBuilder menuBuilder, final PartnerListener partnerListener) {

        // When the status source is inactive, no partner action is added and partnerPanel stays
        // null.
        if (!isEnabled()) {
            return;
        }
        partnerPanel = menuBuilder;
        partnerPanel.addAction("IDU Partner", MenuCategory.DEVICE, new PartnerHandler() {

            public static final boolean assertionsDisabled = !(RedundancyRole.cachedClass == null ? (RedundancyRole.cachedClass = RedundancyRole.class) : RedundancyRole.cachedClass).desiredAssertionStatus();

            public final void handle(final Object obj) {

                // With assertions enabled, a click while unassigned throws; otherwise it returns
                // without opening anything. Even when assigned, getActiveAddress can return null.
                if (!isAssigned()) {
                    if (!assertionsDisabled) {
                        throw new AssertionError();
                    }
                    return;
                }
                partnerListener.openPartner(getActiveAddress());
            }
        }, null);
        updatePartnerLabel();
    }

    private void updatePartnerLabel() {

        if (partnerPanel == null) {
            return;
        }
        final boolean isAssigned = isAssigned();
        partnerPanel.setEnabled("IDU Partner", isAssigned);
    }

    /**
     * Only updates from the observed unit-status sensor trigger a change; events from other
     * sources are ignored.
     */
    public final void onChange(final ChangeEvent2 mr) {
        final Object source = mr.getSource();
        if (source == unitStatus) {
            fireChanged();
        }
    }

    /**
     * Protection, the primary flag and both addresses are written only for an assigned unit;
     * otherwise only the enabled and assigned flags are set.
     */
    public final void fillState(UnitState unitState) {
        unitState.setEnabled(isEnabled());
        final boolean isAssigned = isAssigned();
        unitState.setAssigned(isAssigned);
        if (isAssigned) {
            ProtectionType prot = getProtection();
            unitState.setProtection(prot);
            unitState.setPrimary(isPrimary());
            unitState.setLocalAddress(context.getTerminalAddress());
            unitState.setPartnerAddress(getActiveAddress());
        }
    }

    public final void setPrimary(final boolean isPrimary) {
        setRole(isPrimary ? UnitRole.PRIMARY : UnitRole.SECONDARY);
    }

    /**
     * Protection is cleared before the role; if the role is already NONE, setRole returns early
     * and no change is notified.
     */
    public final void resetUnit() {
        protection.setType(ProtectionType.NON_PROTECTED);
        setRole(UnitRole.NONE);
    }

    /**
     * Accepts only the two protected types and, with assertions on, only while a role is assigned.
     */
    public final void setProtection(final ProtectionType protectionType) {

        Preconditions.checkArgument(protectionType == ProtectionType.PROTECTED
                || protectionType == ProtectionType.DIVERSITY_PROTECTED,
                "Invalid Protection Type");
        if (!assertionsDisabled && !isAssigned()) {
            throw new AssertionError();
        }
        boolean b = this.protection.getType() != protectionType;
        protection.setType(protectionType);
        notifyChange(b, false, false);
    }

    /**
     * Returns whichever sensor address is not this terminal's. Example: left equals local and
     * right is R gives R; both equal to local, or left local and right null, gives null; two
     * foreign addresses give right for a primary and left for a secondary, which needs an assigned
     * role.
     */
    public final Ipv4Address getActiveAddress() {
        final Ipv4Address context = this.context.getTerminalAddress();
        final Ipv4Address leftAddress = unitStatus.getLeftValue();
        final Ipv4Address rightAddress = unitStatus.getRightValue();
        if (leftAddress == null || leftAddress.equals(context)) {
            return rightAddress != null && rightAddress.equals(context) ? null : rightAddress;
        } else if (rightAddress == null || rightAddress.equals(context)) {
            return leftAddress;
        } else {
            return isPrimary() ? rightAddress : leftAddress;
        }
    }

    public final boolean hasRole() {
        return isAssigned();
    }

    public final void addListener(final MainFrame observer) {
        if (observer == null) {
            return;
        }
        listeners.add(observer);
        observer.setSubtitle(describeRole());
    }

    public final boolean isEnabled() {
        return statusSource.getActive();
    }

    public final UnitRole getRole() {
        return role;
    }

    /**
     * An unchanged role returns before any check, so setting NONE on an inactive unit never
     * throws. The field is set before syncProtection and updatePartnerLabel because both read the
     * new role.
     */
    public final void setRole(final UnitRole role) {
        final boolean differentRole = this.role != role;
        if (!differentRole) {
            return;
        }
        checkRole(role);
        this.role = role;
        UnitComponentType.configureLinkLabels(this.role != UnitRole.NONE);
        syncProtection();
        updatePartnerLabel();
        final boolean differentRole2 = differentRole;
        final boolean notifyAlways = true;
        final boolean notifyIfBothAndRole = differentRole;
        notifyChange(differentRole2, notifyAlways, notifyIfBothAndRole);
    }

    /**
     * An inactive status source permits only NONE; any other role raises IllegalStateException
     * before the field changes.
     */
    private void checkRole(final UnitRole role) {
        if (!statusSource.getActive() && role != UnitRole.NONE) {
            throw new IllegalStateException();
        }
    }

    public final void refresh() {
        super.refresh();
        syncProtection();
    }

    /**
     * Keeps protection NON_PROTECTED exactly when no role is assigned: an assigned unit moves from
     * NON_PROTECTED to PROTECTED, an unassigned one is forced to NON_PROTECTED, and any other
     * state is left alone.
     */
    private void syncProtection() {
        if (isAssigned() && protection.getType() == ProtectionType.NON_PROTECTED) {
            protection.setType(ProtectionType.PROTECTED);
        } else {
            if (isAssigned() || protection.getType() == ProtectionType.NON_PROTECTED) {
                return;
            }
            protection.setType(ProtectionType.NON_PROTECTED);
        }
    }

    /**
     * Example: with role PRIMARY the text is the dotted terminal address followed by " Primary
     * Unit"; with NONE it is the address alone.
     */
    private String describeRole() {
        final StringBuffer sb = new StringBuffer();
        sb.append(context.getTerminalAddress().toDottedString());
        if (isAssigned()) {
            sb.append(isPrimary() ? " Primary Unit" : " Secondary "
                    + "Unit");
        }
        return sb.toString();
    }

    private boolean isAssigned() {
        return role != UnitRole.NONE;
    }

    /**
     * With assertions off and role NONE this returns false, which reads the same as secondary.
     */
    public final boolean isPrimary() {
        if (!assertionsDisabled && role != UnitRole.PRIMARY
                && role != UnitRole.SECONDARY) {
            throw new AssertionError();
        }
        return role == UnitRole.PRIMARY;
    }

    /**
     * When unassigned, the assertion expects NON_PROTECTED, which syncProtection maintains; the
     * constant is returned even if the model disagrees.
     */
    public final ProtectionType getProtection() {
        if (isAssigned()) {
            return protection.getType();
        }
        if (!assertionsDisabled && protection.getType() != ProtectionType.NON_PROTECTED) {
            throw new AssertionError();
        }
        return ProtectionType.NON_PROTECTED;
    }

    public final boolean isAvailable() {
        return isEnabled();
    }

    public final String getPrimaryLabel() {
        return "Primary Unit";
    }

    public final String getSecondaryLabel() {
        return "Secondary Unit";
    }

    public final UnitComponentType getComponentType() {
        return UnitComponentType.NCC;
    }

    public final UnitComponentType getSecondaryComponentType() {
        return UnitComponentType.NCC;
    }

    /**
     * Computes the subtitle once and gives the same text to every registered frame.
     */
    private void refreshLabels() {

        final String label = describeRole();
        final Iterator listenerIter = listeners.iterator();

        while (listenerIter.hasNext()) {

            final MainFrame listener = (MainFrame) listenerIter.next();
            final MainFrame observer = listener;
            observer.setSubtitle(label);
        }
    }

    /**
     * The first argument gates everything, the second gates the label refresh, and the third goes
     * to notifyChanged. setRole passes (changed, true, changed).
     */
    private void notifyChange(final boolean differentRole, final boolean roleNotChanged, final boolean always) {

        // setProtection passes (changed, false, false), so it notifies with false and never
        // refreshes labels.
        if (differentRole) {
            notifyChanged(always);
        }
        if (differentRole && roleNotChanged) {
            refreshLabels();
        }
    }

    public static Class cachedClass;

    public static final boolean assertionsDisabled;

    static {
        // True when assertions are disabled for this class; the nested partner handler computes
        // the same flag for itself.
        assertionsDisabled = !(RedundancyRole.cachedClass == null ? (RedundancyRole.cachedClass = RedundancyRole.class) : RedundancyRole.cachedClass)
                .desiredAssertionStatus();
    }

    /**
     * These static accessors let code outside the class fire changes, refresh subtitles or read
     * the assigned state.
     */
    public static void repaintOf(final RedundancyRole redundancyController) {
        redundancyController.fireChanged();
    }

    public static void relabelOf(final RedundancyRole redundancyController) {
        redundancyController.refreshLabels();
    }

    public static boolean isAssignedOf(final RedundancyRole redundancyController) {
        return redundancyController.isAssigned();
    }

    /**
     * A missing class surfaces as a NoClassDefFoundError carrying the original exception as its
     * cause.
     */
    public static Class classForName(final String name) {
        try {
            try {
                return Class.forName(name);
            } catch (final ClassNotFoundException ex) {
                throw new NoClassDefFoundError().initCause(ex);
            }
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same erased-cast rethrow as in PortRowsTable: any Throwable passes through unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable th) throws T {
        throw (T) th;
    }
}
