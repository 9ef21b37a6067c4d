package unnamed;

// Checks a radio's capacity and modulation requests against the terminal's other settings.
public interface SettingsListener {
    ValidityCheckResult validateCapacity(Capacity capacity);

    ValidityCheckResult validateRequest(Modulation2 request);
}
