/*
 * Single-method callback that is handed a ChangeFlag.
 */
package unnamed;

public interface ResultHandler {
    void handle(ChangeFlag change);
}
