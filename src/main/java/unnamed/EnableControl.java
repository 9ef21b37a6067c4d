package unnamed;

// The limits model of an outdoor unit as the radio's band settings look it up.
public interface EnableControl extends LimitsModel {
}
