package wmt.radiodist.sensormodels;

// The value of the Current BER Reading metric of a radio link.
public interface CurrentBerValueInterface {
    double getCurrentBerReading();
}
