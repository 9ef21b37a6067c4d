package unnamed;

/**
 * A radio access card, drawn with a row for the outdoor unit it drives.
 */
public interface RacNode extends DataSource {
    String getOduLabel();

    String getOduDescription();

    boolean isOduMissing();
}
