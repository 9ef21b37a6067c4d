package unnamed;

import java.util.Map;

// Gives the rows written above an exported table, as names and values.
public interface ExportSource {
    Map getExtras();
}
