/*
 * Fixed event kinds, each carrying a non-null label. toString wraps the label, giving for example
 * "TerminalServicesEventType[Service availability.]".
 */
package unnamed;

public final class TerminalServicesEventType {

    static {
        new TerminalServicesEventType("Generic change.");
    }

    public static final TerminalServicesEventType MODEL_WRITE_STATUS =
        new TerminalServicesEventType("Model write status.");

    public static final TerminalServicesEventType SERVICE_AVAILABILITY =
        new TerminalServicesEventType("Service availability.");

    public final String toString() {
        return "TerminalServicesEventType[" + label + "]";
    }


    private final String label;

    private TerminalServicesEventType(String label) {
        Preconditions.requireNotNull(label);
        this.label = label;
    }

}
