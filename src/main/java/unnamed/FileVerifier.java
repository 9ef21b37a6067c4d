/*
 * Checks a file on disk against an expected length and CRC-32, and on a mismatch deletes it and
 * throws VerificationException. ensureVersion reads the length and tests it with withinTolerance.
 * Only if that passes does it compute the checksum through matchesChecksum and crc32. The thrown
 * message tells an empty file apart from a corrupt one.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public final class FileVerifier {
    private FileVerifier() {
    }

    public static void ensureVersion(File file, long toleranceMillis, long expectedCRC)
            throws VerificationException, IOException {
        long fileSize = fileLength(file);

        boolean checkOK = true;

        // check the size
        checkOK = checkOK && withinTolerance(fileSize, toleranceMillis);

        // Short-circuits, so when the length check fails the file is never read for its checksum.
        checkOK = checkOK && matchesChecksum(file, expectedCRC);

        if (!checkOK) {
            String msg = new StringBuffer().append(ProductInfo.name()).append(" cannot update to the required version.\n")
                    .append("Please contact a customer support representative.\n").toString();

            // delete the file first
            boolean deleted = file.delete();

            // throw the exception
            msg = (fileSize == 0) ? new StringBuffer().append("Cannot download file (").append(file).append(") from the terminal.").toString()

                    : new StringBuffer().append("A file downloaded from the terminal (").append(file).append(") is corrupt.").toString();

            throw new VerificationException(msg);
        }
    }

    /**
     * Returns true if the expected CRC is -1 or equals the CRC of the file.
     */
    private static boolean matchesChecksum(File file, long expectedCRC) {
        long fileCRC;

        // consider -1 to be a wildcard for the CRC.
        if (expectedCRC == -1L) {
            return true;
        } else {
            fileCRC = crc32(file);
            return (fileCRC == expectedCRC);
        }
    }

    /**
     * Reads the whole file through a CRC32 in 128-byte chunks and returns the checksum. Any open
     * or read failure returns -1 instead.
     */
    private static long crc32(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            CheckedInputStream checkStream = new CheckedInputStream(fileInputStream, new CRC32());
            byte[] temp = new byte[128];
            while (checkStream.read(temp) >= 0) ;
            fileInputStream.close();
            return checkStream.getChecksum().getValue();
        } catch (FileNotFoundException fileNotFoundException) {
            ;
        } catch (IOException ioException) {
            ;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException closeException) {
                    ;
                }
            }
        }
        return -1L;    // error
    }

    /**
     * The File is rebuilt from its absolute path before its length is read. A missing file reports
     * 0, and a length of 0 always fails withinTolerance.
     */
    private static long fileLength(File file) {
        String path = file.getAbsolutePath();
        file = new File(path);
        return file.length();
    }

    /**
     * Passes when the difference is strictly below (value + control) / 100. For 1000 against 1010,
     * the tolerance is 20 and the difference 10, so true. For 1000 against 1050, it is 20 against
     * 50, so false. A value of 0 never passes, because |control| is never below control / 100.
     */
    private static boolean withinTolerance(long value, long control) {
        long tolerance = (value + control) / 100;
        if (Math.abs(value - control) < tolerance) {
            return true;
        } else {
            return false;
        }
    }

}
