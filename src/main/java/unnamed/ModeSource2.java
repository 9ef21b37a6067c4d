package unnamed;

/**
 * The mode of operation of a DAC Ethernet unit's switch.
 */
public interface ModeSource2 extends Displayable, Observable, ChangeSource {
    OperationMode getCurrentMode();
}
