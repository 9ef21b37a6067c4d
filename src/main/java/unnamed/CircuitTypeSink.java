package unnamed;

/**
 * Takes the circuit types that CircuitTypeCollector reads.
 */
public interface CircuitTypeSink {
    void setCircuitTypes(TelecomRate[] types);
}
