package unnamed;

/**
 * Told how the protection pairs changed, so that what it keeps by context follows them.
 */
public interface Observer2 {
    // Protection was broken: the protected context gives way to its primary and secondary.
    void migrateBreakProtection(FieldId protection, FieldId primary, FieldId secondary);

    // Protection was created: the primary and secondary become the protected context.
    void migrateCreateProtection(FieldId primary, FieldId secondary, FieldId protection);

    void migrateChangeProtection(FieldId from, FieldId to);
}
