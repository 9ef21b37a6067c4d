package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects rows of data and writes them to a comma-separated file.
 */
public final class CsvExporter {

    // A placeholder store for the data.
    private final List rows = new ArrayList();

    // The separator to use.
    private String separator;

    /**
     * Adds a single row of data to the CSV file.
     *
     * @param row the row data.
     */
    public final void addRow(Object[] row) {
        // The array is copied, but its elements are shared with the caller.
        Object[] rowCopy = new Object[row.length];

        System.arraycopy(row, 0, rowCopy, 0, rowCopy.length);

        rows.add(rowCopy);
    }

    /**
     * Writes the rows to the file, with a .csv extension, if the export is enabled.
     *
     * @param file the file to write to.
     *
     * @throws IOException if the file is read only or could not be written.
     */
    public final void exportTo(File file) throws IOException {

        // Check whether the export is enabled.
        if (!Settings.isCsvEnabled()) return;

        // Check parameters.
        Preconditions.requireNotNull(file);

        // Generate a File of type CSV with a .csv extension.
        File target = FileUtil.ensureExtension(file, "csv");

        boolean exists;
        boolean canWrite;
        try {
            exists = target.exists();
            canWrite = target.canWrite();
        } catch (Exception e) {
            // Exceptions from the file checks are rethrown as IOException, so callers handle a
            // single type.
            throw new IOException(e.getMessage());
        }

        // A read-only file is rejected before anything is deleted.
        if (exists && !canWrite) {
            throw new IOException("File '" + target.getName() + "' is read only.");
        }

        try {
            // An existing file is deleted and recreated, so the export replaces it rather than
            // appending.
            if (exists) target.delete();
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }

        try {
            target.createNewFile();
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }

        writeRows(target);
    }

    /**
     * Writes the rows of data out.
     *
     * @param file the file to write to.
     *
     * @throws IOException if the rows could not be written.
     */
    private void writeRows(File file) throws IOException {

        assert file != null;

        // Get the separator from the settings.
        separator = Settings.getSeparator();

        // Write the table out to CSV.
        BufferedWriter out = new BufferedWriter(new FileWriter(file));

        try {
            // Append each row to the file.
            for (Iterator i = rows.listIterator(); i.hasNext();) {
                Object[] row = (Object[]) i.next();
                String rowString = formatRow(row);

                // Write the string then start a new line if there are further rows.
                out.write(rowString);
                // No line break follows the last row.
                if (i.hasNext()) out.newLine();
            }
        } finally {
            // Closing flushes the buffered text to the file.
            out.close();
        }
    }

    /**
     * Converts a single row of values into read-to-output data.
     * @param data
     * single-dimensional array of objects to be output.
     * @return
     * separated representation.
     */
    private String formatRow(Object[] data) {

        StringBuffer rowBuffer = new StringBuffer("");

        for (int i = 0; i < data.length; i++) {
            // Every element must be non-null, or toString throws.
            String columnString = quoteCsv(data[i].toString());
            rowBuffer.append(columnString);
            // The separator goes between cells only, with none after the last.
            if (i < data.length - 1) rowBuffer.append(separator);
        }

        return rowBuffer.toString();
    }

    /**
     * Replaces symbols not supported by spreadsheets with supported strings
     * and adds quotes around the CSV output.
     *
     * @param csv the string to remove characters from.
     *
     * @return the filtered string.
     */
    private static String quoteCsv(String csv) {

        StringBuffer output = new StringBuffer(csv);
        replaceAll(output, "\u221E", "Infinity");
        // Double quotes become single quotes, so the surrounding quotes never need escaping. For
        // example, a "b" becomes "a 'b'".
        replaceAll(output, "\"", "'");

        // Add quotes around the string to preserve whitespace and commas.
        String fix = output.toString();
        fix = "\"" + fix + "\"";

        return fix;
    }

    /**
     * Replaces all instances of <code>replace</code> in <code>buffer</code> with <code>with</code>.
     *
     * @param buffer the buffer to make the substitutions in.
     * @param replace the single-character sequence to replace.
     * @param with the sequence to replace the specified sequence with.
     *
     * @return the same buffer.
     */
    private static StringBuffer replaceAll(StringBuffer buffer, String replace, String with) {

        while (buffer.indexOf(replace) >= 0) {
            int start = buffer.indexOf(replace);
            // Exactly one character is replaced, and the buffer is rescanned from the start each
            // time. with must not contain replace, or the loop never ends.
            buffer.replace(start, start + 1, with);
        }

        return buffer;
    }

    /**
     * Adds a row with a single empty value.
     */
    public final void addEmptyRow() {
        // This is written as a single quoted empty cell, "".
        addRow(new Object[] { "" });
    }
}
