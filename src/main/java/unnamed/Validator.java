package unnamed;

// Checks a value and says whether it is valid, and why not.
public interface Validator {
    ValidityCheckResult validate(Object value);
}
