/*
 * Command for transmit power. reset requests integer fields 125, 126 and 129, and sendUpdate
 * writes the power to 125 and a mute flag to 129. Power travels in tenths: it is multiplied by 10
 * on send and read back at scale 1. apply sets the step, then the power, then the mute state; each
 * rejected value is reported and replaced with a default or a clamped value.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class TxPowerCommand
	extends ActionCommand
{
	private final TxPower txPower;


	/**
	 * 0.5 (unscaled 5 at scale 1), used when the received step is rejected.
	 */
	private final BigDecimal defaultResolution = new BigDecimal(BigInteger.valueOf(5), 1);

	
	public TxPowerCommand(final String commandName, final Bus radio, final CommandKey commandLevel,
		final TxPower txPower_)
	{
		super(commandName, radio, commandLevel);

		Preconditions.requireNotNull(txPower_);

		txPower = txPower_;
	}

	public void reset(final Transaction set)
	{
		set.add(new IntegerObject(readTarget(), 125, 0));
		set.add(new IntegerObject(readTarget(), 126, 0));
		set.add(new IntegerObject(readTarget(), 129, 0));
	}

	public void sendUpdate(final Transaction set)
	{
		final BigDecimal base10 = new BigDecimal(BigInteger.valueOf(10), 0);

		// Settings go to the alternate address, while requests use readTarget().
		IntegerObject value = new IntegerObject(writeTarget(), 125, 0);

		// For example, 12.5 becomes 125; longValue drops any digits below tenths, so 12.57 also
		// becomes 125.
		value.value = (int) txPower.getTxPower().multiply(base10).longValue();

		set.add(value);

		value = new IntegerObject(writeTarget(), 129, 0);

		// Field 129 is written as the negation of isMuted.
		value.value = ByteUtil.fromBoolean(!txPower.isMuted());

		set.add(value);
	}

	/**
	 * The array follows the order used by reset: [0] is field 125 (power), [1] is 126 (step) and
	 * [2] is 129. A raw value of 125 reads as 12.5.
	 */
	public void apply(final Object[] setting)
	{
		IntegerObject intObject = (IntegerObject) setting[0];

		BigDecimal power = new BigDecimal(BigInteger.valueOf(intObject.value), 1);

		intObject = (IntegerObject) setting[1];

		BigDecimal newPower = new BigDecimal(BigInteger.valueOf(intObject.value), 1);

        // The step is set before the power, so the power is applied under the new step.
        try
		{
            txPower.setTxPowerStep(newPower, 1);
        }
		catch (Exception exception)
		{
			reportInvalidValue("Tx Power Resolution", newPower.toString(), defaultResolution.toString());

			newPower = defaultResolution;
            txPower.setTxPowerStep(newPower, 1);
        }

		try
		{
			newPower = power;
			txPower.setTxPower(newPower);
        }
		catch (Exception exception)
		{
			// Here newPower equals the received power, which is clamped into range; for example,
			// 40.0 with a maximum of 30.0 becomes 30.0.
			newPower = newPower.min(txPower.getMaxTxPower());
            newPower = newPower.max(txPower.getMinTxPower());

			reportInvalidValue("Tx Power", power.toString(), newPower.toString());

			txPower.setTxPower(newPower);
        }

		intObject = (IntegerObject) setting[2];

		try
		{
            txPower.setFactoryMutable(ByteUtil.toBoolean(intObject.value));
        }
		catch (Exception exception)
		{
            // If the received value is rejected, it is reported and the transmitter is left
            // unmuted.
            reportInvalidValue("Tx Power Muted", intObject.toString(), "unmuted");

			txPower.setMuted(false);
        }

		// Called once, after all three values have been handled.
		complete();
	}
}
