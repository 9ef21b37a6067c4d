/*
 * A table action command. Its reset adds a read of integer object 308. Its sendUpdate adds a write
 * of the table identifier's bytes as an octet string to object 307. Applying the reply only
 * finishes the command.
 */
package unnamed;

public final class TableCommand extends ActionCommand {

    private TableView2 table = null;
    
    public TableCommand(String text, Bus bus, CommandKey key, TableView2 aName) {
        super(text, bus, key);
        if(aName == null) {
            throw new NullPointerException();
        }
        table = aName;
    }

    /**
     * Reads from readTarget, while sendUpdate writes to writeTarget.
     */
    public final void reset(Transaction t) {
        t.add(new IntegerObject(readTarget(), 308, 0));
    }
    
    public final void sendUpdate(Transaction t) {
        OctetStringValue tr = new OctetStringValue(this.writeTarget(), 307, 0);
        // The identifier's byte array itself is given to the value, so no copy is made here.
        byte[] octets = table.getIdentifier().bytes;
        formatHex(octets);
        tr.octets = octets;
        t.add(tr);
    }
    
    public final void apply(Object[] records) {
        finish();
    }

    /**
     * Builds text of two-digit lowercase hex bytes, each with a leading $ and separated by dots.
     * For example, {0x0A, 0xFF} gives $0a.$ff. Masking with 0xFF turns negative bytes into the
     * range 0 to 255.
     */
    private static void formatHex(byte[] data) {
        StringBuffer output = new StringBuffer();
        for(int i = 0; i < data.length; i++) {
            int n = data[i] & 0xFF;
            if(i > 0) {
                output.append('.');
            }
            output.append('$');
            String hexString = Integer.toHexString(n);
            output.append(TextUtil.padString(hexString, 2, '0'));
        }
    }
}
