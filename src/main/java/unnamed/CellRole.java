package unnamed;

/**
 * Role of a cell, port or layout within a unit. A used, free or other-free count belongs to the
 * group of its primary or secondary role.
 */
public enum CellRole {
    PRIMARY(null), PRIMARY_USED(PRIMARY), PRIMARY_FREE(PRIMARY), PRIMARY_OTHER_FREE(PRIMARY),
    SECONDARY(null), SECONDARY_FREE(SECONDARY), SECONDARY_OTHER_FREE(SECONDARY),
    AUX_PORT(null), TRIBUTARY(null), STANDARD(null), RING(null), RING_SECONDARY(null), RING_TERTIARY(null),
    VALID(null), VALUE(null), DEFAULT(null);

    private final CellRole group;

    private CellRole(final CellRole group) {
        this.group = group;
    }

    /**
     * The primary or secondary role a count belongs to; any other role is its own group.
     */
    public CellRole getGroup() {
        return group == null ? this : group;
    }
}
