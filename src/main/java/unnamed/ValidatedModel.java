package unnamed;

// A model holding a text that may not be valid yet.
public interface ValidatedModel extends Observable {
    boolean isValid();

    String getText();
}
