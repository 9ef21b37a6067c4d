/*
 * Defines six priority modes as EncodedType constants with codes 1 to 6; fromCode casts the
 * base-class lookup.
 */
package unnamed;

public final class PriorityMode extends EncodedType {
    public static final PriorityMode PORT_DEFAULT = new PriorityMode("Port Default", 1);
    public static final PriorityMode DOT1P = new PriorityMode("802.1p", 2);
    public static final PriorityMode DIFFSERV = new PriorityMode("DiffServ", 3);
    public static final PriorityMode NO_PRIORITY;

    static {
        // Codes 4 and 5 get no field here. NO_PRIORITY is assigned after them, so the objects are
        // built in code order.
        new PriorityMode("802.1p then DiffServ", 4);
        new PriorityMode("DiffServ then 802.1p", 5);
        NO_PRIORITY = new PriorityMode("No Priority", 6);
    }

    private PriorityMode(String s, int i) {
        super(s, i);
    }

    public static PriorityMode fromCode(int i) {
        return (PriorityMode) fromCode(PriorityMode.class, i);
    }
}
