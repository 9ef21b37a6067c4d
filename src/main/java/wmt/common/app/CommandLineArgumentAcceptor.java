package wmt.common.app;

public interface CommandLineArgumentAcceptor {
    void addCommandLineArgument(String name, String value);
}
