package unnamed;

// The channel or role a model is kept under, beside its ComponentType.
public enum ChannelType {
    CONTENT, DEFAULT, ELEMENT, EVENT_LOG, FIRST, GLOBAL, LOCAL, MAIN, NMS, OPTIONAL, PRIMARY,
    REQUIRED, SECOND, SECONDARY, SETTINGS, SHARED, TEXT;
}
