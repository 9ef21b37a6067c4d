package unnamed;

/**
 * Holds the models of one terminal part and finds them by type and channel.
 */
public interface ComponentHost {
    /**
     * Returns null when no model of that kind is held and it is not required.
     */
    Observable findModel(ComponentType type, ChannelType channel, boolean required);

    Poll getPoll();
}
