package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;

class SoftwareUpdateTest
{
    @Test
    void theUpdateIsTheReleaseUpToTheTerminalsVersionThatNeedsFewestDownloads() throws Exception
    {
        // The installation is the working directory; its pom.xml stands for an installed file.
        byte[] installed = Files.readAllBytes(Path.of(FileUtil.activeDir, "pom.xml"));
        CRC32 crc = new CRC32();
        crc.update(installed);
        String pom = "<file name=\"pom.xml\" length=\"" + installed.length + "\" digest=\"" + crc.getValue() + "\"/>";
        SoftwareUpdater updater = new SoftwareUpdater("<version number=\"3.3.239\" foundation=\"1\">"
            + "<release number=\"3.3.100\">" + pom + "<file name=\"radio.jar\" length=\"3750000\"/></release>"
            + "<release number=\"3.3.239\"><file name=\"pom.xml\" length=\"10\" digest=\"1\"/><file name=\"radio.jar\" length=\"3750000\"/></release>"
            + "<release number=\"3.4.0\">" + pom + "</release>"
            + "</version>");

        updater.download();

        // 3.4.0 is newer than the terminal; 3.3.100 lacks only radio.jar, 3.3.239 also a pom.xml.
        assertArrayEquals(new String[] {"pom.xml", "radio.jar"}, updater.getTreeNames());
        // 3,750,000 bytes at 30,000 bit/s take 1000 s, shown rounded down as 10 min.
        assertEquals("Updating to version 3.3.239. Estimated time 10 min.", updater.getUpdateMessage());
    }
}
