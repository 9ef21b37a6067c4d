package unnamed;

/**
 * Settings of the ports, which follow the mode of operation.
 */
public interface ModeSource extends Displayable, ChangeSource {
    OperationMode getCurrentSettings();
}
