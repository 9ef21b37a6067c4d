package unnamed;

public enum MessageKey {
    VALID, INCOMPATIBLE, NOT_LICENSED, ERROR
}
