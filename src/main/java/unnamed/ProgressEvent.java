package unnamed;

import java.util.Arrays;
import java.util.EventObject;

public final class ProgressEvent extends EventObject implements Cloneable {

    public int totalToComplete;
    public int completed;
    public int type; // 0 and 1 are in progress, 2 and 3 completed,
    // 4 and 5 aborted
    public String[] messages;

    /**
     * type stays 0, an in-progress value, until it is set.
     */
    public ProgressEvent(Object source){
        super(source);
        this.totalToComplete = 0;
        this.completed = 0;
        this.messages = null;
    }

    /**
     * With assertions enabled, a type outside 0 to 5 fails here.
     */
    public final boolean isTerminal() {
        boolean result = isCompleted() || isAborted();
        assert !(!result && type != 0
            && type != 1);
        return result;
    }

    public final boolean isCompleted(){
        return (type == 2) ||
            (type == 3);
    }

    public final boolean isAborted(){
        return (type == 5) ||
            (type == 4);
    }

    public final boolean hasMessages(){
        return (messages != null && messages.length > 0);
    }

    /**
     * The messages array is copied, so changes to the clone's array do not reach this one. The
     * strings themselves are shared.
     */
    public final Object clone(){
        ProgressEvent cloned = new ProgressEvent(this.getSource());
        cloned.completed = completed;
        cloned.type = type;
        cloned.totalToComplete = totalToComplete;
        if(messages != null){
            cloned.messages = new String[messages.length];
            System.arraycopy(messages, 0, cloned.messages, 0, messages.length);
        }

        return cloned;
    }

    public final boolean equals(Object o){
        if (this == o)
            return true;

        if (!(o instanceof ProgressEvent))
            return false;

        ProgressEvent cmp = (ProgressEvent)o;

        // Sources are compared by identity, not by equals().
        if (this.getSource() != cmp.getSource())
            return false;

        if (this.completed != cmp.completed)
            return false;

        if (this.type != cmp.type)
            return false;

        if (this.totalToComplete != cmp.totalToComplete)
            return false;

        if (!java.util.Arrays.equals(this.messages, cmp.messages))
            return false;

        return true;
    }

    /**
     * Uses only fields that equals() compares, so equal events hash alike. messages and the source
     * are left out.
     */
    public final int hashCode(){
        int result = type;

        result = 29 * result + totalToComplete;
        result = 29 * result + completed;

        return result;
    }
    /**
     * messages are not included.
     */
    public final String toString(){
        StringBuffer str = new StringBuffer();
        str.append(super.toString());
        str.append(" [");
        str.append("completed=").append(completed).append(" ");
        str.append("totalToComplete=").append(totalToComplete).append(" ");
        str.append("type=").append(type);
        str.append("]");

        return str.toString();
    }
}
/* vim: set et ai ts=4 sw=4: */
