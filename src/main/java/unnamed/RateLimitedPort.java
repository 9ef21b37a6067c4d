/*
 * A port whose speed can be read, listed and set, with indexed access to the value and label of
 * each speed.
 */
package unnamed;

public interface RateLimitedPort extends Displayable, Observable {

	public SignalType[] supportedSpeeds();

	public SignalType currentSpeed();

	public void setSpeed(SignalType s);

	public SignalType maximumSpeed();

	public int speedCount();

	public int speedValueAt(int index);
	
	public String speedLabelAt(int index);
}
