package unnamed;

// A map whose keys are walked with an ObjectIterator.
public interface ObjectMap {
    int size();

    void clear();

    boolean containsKey(Object key);

    Object get(Object key);

    Object put(Object key, Object value);

    ObjectIterator keys();
}
