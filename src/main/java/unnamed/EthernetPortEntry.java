/*
 * Holds one Ethernet port's settings together with its VLAN bridging values, with defaults set by
 * the field initializers. The setters enforce limits: a label of at most 60 characters, non-null
 * enum values, a speed from 64 to 9600, a VLAN id from 0 to 4095 and a priority from 0 to 7. The
 * public fields bypass these checks when written directly. The four VLAN setters return whether
 * the value actually changed. equals and hashCode cover every field, and clone copies the entry by
 * applying each value through the setters.
 */
package unnamed;

/**
 * A encapsulation class to define an ethernet port entry with
 * simple configuration details
 */
public final class EthernetPortEntry implements Cloneable {

  /** The port index */
  public int index = 0;

  /** label used for port identification */
  public String label = "";

  /** the duplex mode */
  public StpPortState duplexMode = StpPortState.DISABLED;

  /** the auto negotiation setting */
  public EthernetPortSpeed2 autoNegotiation = EthernetPortSpeed2.AUTO;

  /** the link type */
  public DuplexMode linkType = DuplexMode.AUTO;

  /** flow control mode */
  public FlowControlMode flowControl = FlowControlMode.DEFAULT;

  /** the port mode. **/
  public PriorityEntry portMode = PriorityEntry.DEFAULT;

  /** the connector type. */
  public PriorityMode connectorType = PriorityMode.NO_PRIORITY;

  /** should we enable the port */
  public boolean enabled = false;

  /** is the link up */
  private boolean linkUp = false;

  /** should we learn mac addresses? */
  private boolean learning = true;

  /** description */
  private String description = "";

  /** Port bandwidth */
  public int speed = 64;

  /** is the port always to be tagged */
  private boolean tagged = false;

  /** Maximum transmission unit */
  private int mtu = 0;

  // bridge information

  /** The vlan identifier */
  public int vlanId = 0;

  /** The vlan priority */
  public int priority = 0;

  /** The vlan kind */
  public VlanMode kind = VlanMode.TRANSPARENT;

  /** The vlan class */
  public VlanClass klass = VlanClass.DEFAULT;

  /** The maximum length of the label */
  public static int getDefaultLength() { return 60; }

  /**
   * Sets the label that is to be used to identify the port. This property is
    * limited to 60 characters.
   */
  public final void setLabel(String label) {
      // Exactly 60 characters is accepted and 61 throws. A null label throws a
      // NullPointerException from length() before anything is stored.
      if (label.length() > getDefaultLength()) {
          throw new InvalidSettingException();
      }
      this.label = label;
  }

  /**
   * sets the port speed and duplex.
   */
  public final void setDuplexMode(StpPortState mode) {
      // Null is rejected here as in the other enum setters, but a direct write to the public field
      // can still store null, which equals and hashCode tolerate.
      if (mode == null) {
          throw new NullPointerException();
      }
      this.duplexMode = mode;
  }

  /**
   * False for the default DISABLED state and true for any other value, including null.
   */
  public final boolean isDuplexConfigured() {
      return (duplexMode != StpPortState.DISABLED);
  }

  /**
   * sets the link type.
   */
  public final void setLinkType(DuplexMode linkType) {
      if (linkType == null) {
          throw new NullPointerException();
      }
      this.linkType = linkType;
  }

  public final void setAutoNegotiation(EthernetPortSpeed2 autoNegotiation) {
      if (autoNegotiation == null) {
          throw new NullPointerException();
      }
      this.autoNegotiation = autoNegotiation;
  }

  public final void setFlowControl(FlowControlMode flowControl) {
      if (flowControl == null) {
          throw new NullPointerException();
      }
      this.flowControl = flowControl;
  }

  /**
   * sets the port connector type.
   */
  public final void setConnectorType(PriorityMode connectorType) {
      if (connectorType == null) {
          throw new NullPointerException();
      }
      this.connectorType = connectorType;
  }

  public final void setSpeed(int speed) {
      // Both bounds are inclusive: 64, the default, and 9600 are kept, while 63 or 9601 throw and
      // leave the speed unchanged.
      if ((speed >= 64) && (speed <= 9600)) {
          this.speed = speed;
      } else {
          throw new IllegalArgumentException();
      }
  }

  // bridge information

  public final boolean setVlanId(int vlanId) {
      if (vlanId < 0 || vlanId > 4095) {
          throw new IllegalArgumentException();
      }
      // Reports only a real change: on a fresh entry setVlanId(0) returns false and setVlanId(100)
      // returns true.
      if (vlanId != this.vlanId) {
          this.vlanId = vlanId;
          return true;
      } else {
          return false;
      }
  }

  public final boolean setPriority(int priority) {
      // Accepts 0 through 7; 8 throws before the change check.
      if (priority < 0 || priority > 7) {
          throw new IllegalArgumentException();
      }
      if (priority != this.priority) {
          this.priority = priority;
          return true;
      } else {
          return false;
      }
  }

  /**
   * sets the vlan kind
   */
  public final boolean setKind(VlanMode kind) {
      if (kind == null) { throw new NullPointerException(); }
      // Enum values are compared by identity, so passing the current value returns false.
      if (this.kind != kind) {
        this.kind = kind;
        return true;
      } else {
        return false;
      }
  }

  /**
   * sets the vlan class
   */
  public final boolean setClass(VlanClass klass) {
      if (klass == null) { throw new NullPointerException(); }
      if (this.klass != klass) {
        this.klass = klass;
        return true;
      } else {
        return false;
      }
  }

  public final boolean equals(Object obj) {
    if (this == obj) return true;
    // getClass must match exactly. Because the class is final, this acts like an instanceof test
    // on a non-null argument.
    if (obj == null || getClass() != obj.getClass()) return false;

    final EthernetPortEntry that = (EthernetPortEntry) obj;

    if (linkUp != that.linkUp) return false;
    if (enabled != that.enabled) return false;
    if (index != that.index) return false;
    if (speed != that.speed) return false;
    if (vlanId != that.vlanId) return false;
    // portMode is compared by identity; the remaining objects go through equals with a null check
    // on both sides.
    if (portMode != that.portMode) return false;
    if (tagged != that.tagged) return false;
    if (learning != that.learning) return false;
    if (mtu != that.mtu) return false;
    if (priority != that.priority) return false;
    if (linkType != null ? !linkType.equals(that.linkType) : that.linkType != null) return false;
    if (klass != null ? !klass.equals(that.klass) : that.klass != null) return false;
    if (kind != null ? !kind.equals(that.kind) : that.kind != null) return false;
    if (flowControl != null ? !flowControl.equals(that.flowControl) : that.flowControl != null) return false;
    if (label != null ? !label.equals(that.label) : that.label != null) return false;
    if (connectorType != null ? !connectorType.equals(that.connectorType) : that.connectorType != null) return false;
    if (autoNegotiation != null ? !autoNegotiation.equals(that.autoNegotiation) : that.autoNegotiation != null) return false;
    if (duplexMode != null ? !duplexMode.equals(that.duplexMode) : that.duplexMode != null) return false;
    if (description != null ? !description.equals(that.description) : that.description != null) return false;

    return true;
  }

  public final int hashCode() {
    // Folds the same fields that equals compares, multiplying by 29 at each step, so equal entries
    // hash alike. Intermediate overflow only wraps.
    int result = index;
    result = 29 * result + (label != null ? label.hashCode() : 0);
    result = 29 * result + (duplexMode != null ? duplexMode.hashCode() : 0);
    result = 29 * result + (autoNegotiation != null ? autoNegotiation.hashCode() : 0);
    result = 29 * result + (linkType != null ? linkType.hashCode() : 0);
    result = 29 * result + (flowControl != null ? flowControl.hashCode() : 0);
    result = 29 * result + (portMode != null ? portMode.hashCode() : 0);
    result = 29 * result + (connectorType != null ? connectorType.hashCode() : 0);
    result = 29 * result + (enabled ? 1 : 0);
    result = 29 * result + (linkUp ? 1 : 0);
    result = 29 * result + (learning ? 1 : 0);
    result = 29 * result + (description != null ? description.hashCode() : 0);
    result = 29 * result + speed;
    result = 29 * result + (tagged ? 1 : 0);
    result = 29 * result + mtu;
    result = 29 * result + vlanId;
    result = 29 * result + priority;
    result = 29 * result + (kind != null ? kind.hashCode() : 0);
    result = 29 * result + (klass != null ? klass.hashCode() : 0);
    return result;
  }

  public final Object clone() throws CloneNotSupportedException {
      // super.clone already copies every field, so the setter calls below store the same values
      // again while re-running their checks. An entry whose public speed was set to 10 makes clone
      // throw an IllegalArgumentException, and a null label or enum field throws a
      // NullPointerException.
      final EthernetPortEntry result = (EthernetPortEntry) super.clone();

      result.index = index;
      result.setLabel(label);
      result.setDuplexMode(duplexMode);
      result.setLinkType(linkType);
      result.setAutoNegotiation(autoNegotiation);
      result.setFlowControl(flowControl);
      result.portMode = portMode;
      result.setConnectorType(connectorType);
      result.enabled = enabled;
      result.linkUp = linkUp;
      result.learning = learning;
      result.description = description;
      result.setSpeed(speed);
      result.tagged = tagged;
      result.mtu = mtu;
      // The returned change flags are ignored. They are false here because the copied values
      // already match.
      result.setVlanId(vlanId);
      result.setPriority(priority);
      result.setKind(kind);
      result.setClass(klass);

      return result;
  }

  public final String toString() {
      final StringBuffer b = new StringBuffer();
      // Only the index and label appear, for example EthernetPortEntry[3;uplink].
      b.append("EthernetPortEntry["); b.append(index);
      b.append(";");
      b.append(label);
      b.append("]");
      return b.toString();
  }
}
