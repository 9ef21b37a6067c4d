/*
 * Listener type HistoryView registers on its report model to trigger repaint().
 */
package unnamed;

import java.util.EventListener;

public interface RepaintListener extends EventListener {
}
