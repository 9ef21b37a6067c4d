/*
 * Enableable change source that exposes a one-byte zero array constant.
 */
package unnamed;

public interface PortSettings2 extends Enableable, ChangeSource {
   byte[] ZERO = new byte[]{0};
}
