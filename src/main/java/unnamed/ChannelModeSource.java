package unnamed;

/**
 * Settings of the channels, which follow the mode of operation and the channels' capacity.
 */
public interface ChannelModeSource extends ModeSource {
    int getChannelValue(int channel);
}
