/*
 * Moves a unit's protection mode between a device value and a RedundancyController. reset queues a
 * read of item 11, and apply turns the returned integer into a UnitRole and stores it. sendUpdate
 * queues a write of the stored role's code. Bad values fall back to UnitRole.UNKNOWN and are
 * reported, not thrown.
 */
package unnamed;

public final class ProtectionModeRow extends ActionCommand {

    private final RedundancyController row;

    public ProtectionModeRow(String name, Bus portal, CommandKey commandId, RedundancyController row) {
        super(name, portal, commandId);
        
        Preconditions.requireNotNull(row);
        this.row = row;
    }

    public final void reset(Transaction transaction) {
        IntegerObject command = new IntegerObject(readTarget(), 11, 0);
        transaction.add(command);
    }

    public final void apply(Object[] unitUpMode) {
        // The read result is expected at index 0, and complete runs after the role is stored, even
        // when it fell back to UNKNOWN.
        applyProtectionMode((IntegerObject) unitUpMode[0]);
        complete();
    }

    private void applyProtectionMode(IntegerObject obj) {
        UnitRole role = null;
        try {
            role = UnitRole.fromCode(obj.value);
        } catch (Exception e) {
            role = UnitRole.UNKNOWN;
            reportInvalidValue("Unit Protection Mode", new StringBuffer().append("Unknown (").append(obj.value).append(")").toString(), role.toString());
        }

        // A second fallback covers a role that decoded fine but is refused by setRole; UNKNOWN is
        // stored instead.
        try {
            row.setRole(role);
        } catch (Exception e) {
            row.setRole(UnitRole.UNKNOWN);
            reportInvalidValue("Unit Protection Mode", role.toString(), UnitRole.UNKNOWN.toString());
        }
    }

    public final void sendUpdate(Transaction transaction) {
        IntegerObject command = new IntegerObject(writeTarget(), 11, 0);
        // Writes whichever role is held now, so after a failed decode this sends UNKNOWN's code.
        command.value = row.getRole().code;
        transaction.add(command);
    }
}
