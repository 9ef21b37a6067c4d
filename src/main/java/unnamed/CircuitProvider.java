/*
 * Declares a comparable source of circuits: its handle, all circuits, lookup by cell role, and its
 * protection displays.
 */
package unnamed;

public abstract interface CircuitProvider extends Comparable
{

    public abstract SignalType getHandle();

    public abstract Circuit[] getCircuits();

    public abstract Circuit findCircuit(CellRole role);

    public abstract ProtectionType[] getDisplays();
}
