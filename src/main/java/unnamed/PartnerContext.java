package unnamed;

/**
 * The unit a protection is created for: its name, kind and node, the protection types it offers,
 * and those it offers with a given partner.
 */
public interface PartnerContext {
    String getName();

    UnitComponentType getTypeInfo();

    DataSource getRootNode();

    Object getSelection();

    ProtectionType[] getNodes();

    ProtectionType[] protectionTypesFor(ComponentRef candidate);
}
