package unnamed;

/*
 * SerialInterfaceType: Type of serial interface of a circuit
 */

public final class SerialInterfaceType extends EncodedType {

	// Allocate the static instances.
	public static final SerialInterfaceType RS232 = new SerialInterfaceType("RS232/V.24", 1);
	/**
	 * Codes 1 and 2 identify the two interfaces. RS422 is the default in CircuitSettings.
	 */
	public static final SerialInterfaceType RS422 = new SerialInterfaceType("RS422/V.11", 2);

	/**
	 * Construct with the specified parameters.
	 */
	private SerialInterfaceType(String newName, int newCode) {
		super(newName, newCode);
	}

	/**
	 * Return the interface type matching the specified code.
	 */
	public static SerialInterfaceType fromCode(int code) {
		// Looks up by class and code in EncodedType. The cast assumes it returns an instance of
		// the class passed.
		return (SerialInterfaceType)fromCode(SerialInterfaceType.class, code);
	}
}
