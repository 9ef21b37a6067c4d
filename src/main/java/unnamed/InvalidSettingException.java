package unnamed;

public class InvalidSettingException extends RuntimeException {
    public InvalidSettingException() {
    }

    public InvalidSettingException(String message) {
        super(message);
    }
}
