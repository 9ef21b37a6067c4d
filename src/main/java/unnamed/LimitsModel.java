package unnamed;

// How the band limits of an outdoor unit apply: at either end, or around the centre.
public interface LimitsModel extends Displayable {
    boolean isLowerLimited();

    boolean isUpperLimited();

    boolean isCentered();
}
