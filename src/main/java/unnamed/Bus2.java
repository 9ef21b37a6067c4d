package unnamed;

/**
 * Identity key of a terminal or one of its parts; keys compare by their text.
 */
public interface Bus2 {
    String getKey();
}
