/*
 * An action command that reads integer object 746 and uses the reply to set whether the status
 * model is marked as supported.
 */
package unnamed;

public final class TcCapabilityCommand extends ActionCommand {

    private StatusModel status = null;
    
    public TcCapabilityCommand(String n, Bus b, CommandKey k, StatusModel s) {
        super(n, b, k);
        if(s == null) {
            throw new NullPointerException();
        }
        status = s;
    }

    public final void reset(Transaction t) {
        t.add(new IntegerObject(readTarget(), 746, 0));
    }
    
    /**
     * 1 means supported and 0 means not supported. Any other value is also treated as not
     * supported and reported as invalid. finish runs in all three cases.
     */
    public final void apply(Object[] records) {
        IntegerObject object = (IntegerObject) records[0];
        int n = object.value;
        if(n == 0) {
            status.setSupported(false);
        }
        else if(n == 1){
            status.setSupported(true);
        }
        else {
            status.setSupported(false);
            reportInvalidValue("TC Capability", "Unknown", "false");
        }
        
        finish();
    }

}
