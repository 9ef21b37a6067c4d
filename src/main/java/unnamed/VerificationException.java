package unnamed;

public class VerificationException extends Exception {
    public VerificationException(String message) {
        super(message);
    }
}
