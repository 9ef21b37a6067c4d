package wmt.radiodist.sensormodels;

// The value of the Frame Loss Seconds metric of a radio link.
public interface FrameLossSecondsValueInterface {
    long getFrameLossSeconds();
}
