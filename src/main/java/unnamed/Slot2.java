package unnamed;

// The line encoding a tributary offers, as the terminal codes it.
public final class Slot2 extends EncodedType {
    public static final Slot2 NONE = new Slot2("None", 0);
    public static final Slot2 AMI = new Slot2("AMI", 1);
    public static final Slot2 HDB3 = new Slot2("HDB3", 2);
    public static final Slot2 B8ZS = new Slot2("B8ZS", 3);
    public static final MibDecoder DECODER = new MibDecoder("line encoding", Slot2.class);

    private Slot2(String name, int code) {
        super(name, code);
    }
}
