package unnamed;

/**
 * Enumerated class representing the npc clock sources
 *
 *
 */
public final class NpcClockSource{

	/**
	 * No clock source value
	 */
	public static final NpcClockSource NONE = new NpcClockSource("None", 0);

	/**
	 * NCC clock source value
	 */
	public static final NpcClockSource NCC = new NpcClockSource("Node Controller Card (NCC)", 1);

	/**
	 * NPC clock source value
	 */
	public static final NpcClockSource NPC = new NpcClockSource("Node Protection Card (NPC) plug-in", 2);

	/**
	 * Human readable name of this enumeration
	 */
	public final  String name;

	/**
	 * Numeric value for this clock source type
	 */
	public final  int value;

	private NpcClockSource(String name, int value){
		// This check runs only when assertions are enabled.
		assert(name != null);

		this.name = name;
		this.value = value;
	}

	@Override
	public String toString(){
		return this.name;
	}

	/**
	 * This method returns the NpcClockSource instance for the given value
	 * @param value the numeric value
	 * @return NpcClockSource instance
	 */
	public static NpcClockSource fromValue(int value){
		// Only 0, 1 and 2 are accepted, and each returns the shared constant, so == comparison
		// works. Any other value throws IllegalArgumentException.
		switch(value){
			case 0:
				return NONE;
			case 1:
				return NCC;
			case 2:
				return NPC;
			default:
				throw new IllegalArgumentException("'NpcTdmClockSource '" + value + "' not supported");
		}
	}

}
