package unnamed;

import java.util.EventObject;

// Type 1 is a plain notification; type 2 carries strings.
public final class NotifierEvent extends EventObject {
    public final String name;
    public final int type;
    public final String[] strings;

    public NotifierEvent(Object source, String name, int type, String[] strings) {
        super(source);
        this.name = name;
        this.type = type;
        this.strings = strings;
    }
}
