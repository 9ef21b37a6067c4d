package unnamed;

/**
 * The numeric code is not stored. fromCode maps it through its switch, so each new instance needs
 * its own case there.
 */
public final class PortMdiMode {

  //
  //  Enumeration Instances
  //

  public static final PortMdiMode UNKNOWN = new PortMdiMode("Unknown", 0);
  public static final PortMdiMode MDI = new PortMdiMode("Mdi", 1);
  /**
   * The label keeps its trailing space, and toString returns it unchanged.
   */
  public static final PortMdiMode MDIX = new PortMdiMode("MdiX ", 2);

  /**
   * Returns the PortMdiMode enumeration instance for the given code.
   *
   * @param code
   * @return PortMdiMode
   * @throws IllegalArgumentException if the code is not supported
   */
  public static PortMdiMode fromCode(int code) {
	 PortMdiMode result = null;
    switch (code) {
	  case 0: result = UNKNOWN; break;
	  case 1: result = MDI; break;
	  case 2: result = MDIX; break;
	  default: throw new IllegalArgumentException("'EthernetPortMdiX '"+code+"' not supported");
	 }
	 return result;
   }

  //--- end enumeration instances ------------------------------------------

  //
  //  Fields
  //

  private final String label;
  //
  //  Operations
  //

  private PortMdiMode(String localName, int numericCode) {
	 assert localName != null;
	 label = localName;
  } // constructor

  public final String toString() { return label; }

}
