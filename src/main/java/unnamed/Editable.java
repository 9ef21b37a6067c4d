package unnamed;

/**
 * A view whose fields the user edits.
 */
public interface Editable {
}
