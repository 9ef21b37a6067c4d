package unnamed;

// ENTRY: a component of the registry changed; PROTECTION: the protection pairs were reloaded.
public enum PairEventKind {
    ENTRY, PROTECTION
}
