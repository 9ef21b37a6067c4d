package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

// A configuration file sent to the terminal one line at a time.
public final class RestoreFile {
    public final File file;

    public RestoreFile(File file) {
        Preconditions.requireNotNull(file);
        this.file = file;
    }

    public InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }

    public int getLineCount() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            int count = 0;
            while (reader.readLine() != null) {
                count++;
            }
            return count;
        } finally {
            reader.close();
        }
    }
}
