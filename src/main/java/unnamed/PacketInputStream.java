package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The stream packet headers are read from; a version 3 header puts it in extended mode.
 */
public class PacketInputStream extends FilterInputStream {

    protected boolean extendedVersion;

    public PacketInputStream(InputStream in) {
        super(in);
    }

    public void setExtendedVersion(boolean extended) {
        extendedVersion = extended;
    }
}
