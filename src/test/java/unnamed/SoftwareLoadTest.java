package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoftwareLoadTest
{
    @Test
    void theTerminalFetchesTheFilesOfTheSoftwarePackFromTheTemporaryFtpServer(@TempDir File dir) throws Exception
    {
        File pack = new File(dir, "radio.swpack");
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(pack));
        jar.putNextEntry(new JarEntry("RADIO-03_03_39.BDF"));
        jar.write("bdf contents".getBytes("US-ASCII"));
        jar.close();

        SoftwareBundle bundle = new SoftwareBundle(pack);
        assertEquals("03.03.39", bundle.callback.version);

        FtpServerLauncher launcher = new FtpServerLauncher("Portal", bundle);
        launcher.start(InetAddress.getLoopbackAddress());
        try
        {
            String base = "ftp://terminal:any@127.0.0.1:" + launcher.getPort() + "/";
            InputStream in = new URL(base + "RADIO-03_03_39.BDF;type=i").openStream();
            assertEquals("bdf contents", new String(in.readAllBytes(), "US-ASCII"));
            in.close();
            // Only the files of the pack are served, nothing outside the transfer folder.
            assertThrows(IOException.class, () -> new URL(base + "../../etc/passwd;type=i").openStream().read());
            // The pack, read and extracted, is not held open.
            try (Stream<Path> open = Files.list(Path.of("/proc/self/fd")))
            {
                assertFalse(open.anyMatch(fd -> {
                    try {
                        return Files.readSymbolicLink(fd).equals(pack.toPath());
                    } catch (IOException e) {
                        return false;
                    }
                }));
            }
        }
        finally
        {
            launcher.stop();
        }
    }
}
