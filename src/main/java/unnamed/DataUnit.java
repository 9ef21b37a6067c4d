package unnamed;

// A unit's tributary settings: the data rate of the whole unit and one config per tributary.
public interface DataUnit {
    SignalType getDataRate();

    void setDataRate(SignalType rate);

    TributaryConfig[] getTributaries();

    void setTributaries(TributaryConfig[] tributaries);
}
