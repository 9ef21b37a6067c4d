package unnamed;

import java.util.ArrayList;

// The signal types a unit supports, in the order the terminal lists them.
public final class SignalTypeList extends ArrayList {
}
