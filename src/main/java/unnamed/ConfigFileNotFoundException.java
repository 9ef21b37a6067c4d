package unnamed;

import java.io.FileNotFoundException;

/**
 * A FileNotFoundException for a configuration file.
 */
public final class ConfigFileNotFoundException
        extends FileNotFoundException
{ }
