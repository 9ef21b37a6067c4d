package unnamed;

/**
 * A part that offers NMS entries, one per index below getMaxChildren().
 */
public interface NmsProvider {
    int getMaxChildren();

    InterfaceType getNmsEntry(int index);

    String getNmsName(int index);
}
