/*
 * Indexed access to RWPR enable, cost and priority for one group of ports, observable as a change
 * source.
 */
package unnamed;

public interface PortSettings extends SettingsNode, ChangeSource {
  boolean isRwprEnabled(int index);

  void setRwprEnabled(int index, boolean enabled);

  int getCost(int index);

  void setCost(int index, int cost);

  int getPriority(int index);

  void setPriority(int index, int priority);
}
