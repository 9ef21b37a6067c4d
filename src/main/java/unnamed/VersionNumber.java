package unnamed;

import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * Class that handles the version numbering system.
 * Allows to easily manipulate version numbers and create them
 * from a string representation.
 */
public final class VersionNumber
{

	/**
	 * This is the default version, used when no version string is given.
	 */
	private static final VersionNumber DEFAULT_VERSION = createDefault();

	/**
	 * This contains the individual parts of the version number.
	 * The version number strings can only get four parts.
	 */
	private int[] parts = new int[4];

	/**
	 * This will indicate the number of parts that were parsed from the version string.
	 */
	private int partCount = 0;

	/**
	 * This will create a version with the given version name. A point is used as the
	 * separator. If the version string is null or blank, the default version is used.
	 *
	 * @param    verName  a String representing the version.
	 */
	public VersionNumber(String verName)
	{
		if(verName == null || verName.trim().length() == 0)
			verName = DEFAULT_VERSION.toString();

		/*
		 * This will handle the parsing of version numbers that
		 * contain the version of the radio in the version name.
		 */
		if(containsRadio(verName))
		{
			// extract the version that follows the radio prefix.
			verName = extractRadioVersion(verName);
		}

		/*
		 * This will tokenize the string using a point separator, and try to parse the
		 * numbers out from them.
		 */
		parseParts(verName);
	}

	/**
	 * This returns the part of the version string that follows the word
	 * radio, up to the first " (" or, if there is none, up to ".jar".
	 */
	private static String extractRadioVersion(String versionName)
	{
		// For "abc radio1.2.3 (x)" the start is 4 + 5 = 9 and the stop is 14, giving "1.2.3". If
		// neither " (" nor ".jar" is found, or the stop comes before the prefix, substring throws.
		int radioStart = versionName.indexOf("radio");

		/*
		 * Get rid of the word radio.
		 */
		radioStart += "radio".length();

		int radioStop = versionName.indexOf(" (");

		if (radioStop < 0)
		{
			radioStop = versionName.indexOf(".jar");
		}

		return versionName.substring(radioStart, radioStop);
	}

	/**
	 * This will figure out if the given version name contains the string radio.
	 */
	private static boolean containsRadio(String versionName)
	{
		int radioIndex = versionName.indexOf("radio");

		return radioIndex >= 0;
	}

	/**
	 * Tokenize the string into parts. It will be separated into parts using
	 * a point separator and will create the parts from them.
	 */
	private void parseParts(String versionName) {
		// At most four tokens are read, and extra ones are ignored. Empty tokens are skipped, so
		// "1..2" gives 1 and 2. A non-numeric token throws NumberFormatException. Missing parts
		// stay 0.
		StringTokenizer tokenizer = new StringTokenizer(versionName, ".");

		for (int i = 0; i < parts.length; i++)
		{
			/*
			 * Make sure that there is a token, so we don't choke if there
			 * is missing part.
			 */
			if(tokenizer.hasMoreTokens())
			{
				/*
				 * This part will be parsed as an integer. Note that it will
				 * fail if the part is not a number.
				 */
				parts[i] = Integer.parseInt(tokenizer.nextToken());

				partCount++;
			}
		}
	}

	/**
	 * Returns the string representation of this object.
	 * The string is contructed by appending each version part
	 * and using a point as separator.
	 */
	public final String toString()
	{
		StringBuffer buffer = new StringBuffer();

		// parts[0] is always printed, so input with no tokens, such as "...", prints as "0".
		buffer.append(parts[0]);

		for (int i = 1; i < partCount; i++)
		{
			buffer.append(".");
			buffer.append(parts[i]);
		}

		return buffer.toString();
	}

	/**
	 * This will determine if two version numbers are the same. The string version
	 * numbers can have different length and yet be equal. For example, 0.0.0 is
	 * equivalent to 0.0.0.0
	 */
	public final boolean equals(Object obj)
	{
		if(obj == this)
			return true;
		else if(obj == null)
			return false;
		else if(!(obj instanceof VersionNumber))
			return false;

		VersionNumber versionNumber = (VersionNumber)obj;

		for (int i = 0; i < this.parts.length; i++)
		{
			if(this.parts[i] != versionNumber.parts[i])
				return false;
		}

		return true;
	}

	/**
	 * Returns a hash code consistent with equals.
	 */
	public final int hashCode()
	{
		return Arrays.hashCode(parts);
	}

	/**
	 * This will get the default version.
	 */
	public static VersionNumber getDefault()
	{
		return DEFAULT_VERSION;
	}

	/**
	 * This will determine if this version number is newer than the given
	 * version number. If the other version number is an older version then it
	 * will return <i>true</i>.
	 */
	public final boolean isNewerThan(Object obj)
	{
		if(obj == this)
			return false;

		if(obj == null)
			return false;

		Class otherClz = obj.getClass();
		Class thisClz = this.getClass();

		if(!otherClz.equals(thisClz))
			return false;

		boolean newer = false;
		VersionNumber otherVersion = (VersionNumber)obj;

		/*
		 * This will iterate over the parts to compare them, if equal
		 * it will go to the next part and so on. If one of them in this
		 * is smaller then it is not newer, if larger then it is.
		 */
		for(int i=0; i < this.partCount; i++) {

			if(this.parts[i] < otherVersion.parts[i])  {
				newer = false;
				break;
			}

			if(this.parts[i] > otherVersion.parts[i])  {
				newer = true;
				break;
			}
		}

		return newer;
	}

	/**
	 * This creates a default version number representing 0.0.0.0.
	 */
	private static VersionNumber createDefault()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("0");

		for (int i = 1; i < 4; i++)
		{
			buffer.append(".");
			buffer.append("0");
		}

		return new VersionNumber(buffer.toString());
	}

	/**
	 * This will check if this version number represents an upgrade from
	 * the other version number. The first three positions must match and
	 * the patch level of the other version must be lower.
	 */
	public final boolean isUpgradeFrom(VersionNumber version)
	{
		boolean isUpgrade = false;

		/*
		 * Only the first three positions must match.
		 */
		if(!matchesMajorMinor(version))
			return false;

		if(version.getPatchLevel() < this.getPatchLevel())
			isUpgrade = true;

		return isUpgrade;
	}

	private int getPatchLevel()
	{
		// parts always has four slots, so this returns parts[3], which is 0 when fewer than four
		// parts were parsed.
		return parts.length < 4 ? 0 : parts[3];
	}

	/**
	 * This will determine if the version numbers match on the first three positions.
	 */
	public boolean matchesMajorMinor(VersionNumber version)
	{
		for (int i = 0; i < parts.length && i < 3; i++)
		{
			if(parts[i] != version.parts[i])
				return false;
		}

		return true;
	}

}
