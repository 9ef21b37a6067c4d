/*
 * Builds HTML for Swing text components. Instance methods append to one StringBuffer: beginHtml,
 * then tables opened, filled with rows of cell strings and closed, then endHtml, with getHtml
 * returning the text and clear emptying the buffer for reuse. The static helpers only return
 * fragments (cells, font spans, images and breaks) that callers pass into addRow, addColoredRow or
 * addCells. The cell and span builders return an empty string for null text, so a missing value
 * drops its cell instead of writing "null".
 */
package unnamed;

import java.awt.Color;

import javax.swing.ImageIcon;

public final class HtmlBuilder {
    private StringBuffer buffer = new StringBuffer();

    public String getHtml() {
        return buffer.toString();
    }

    public void clear() {
        // Keeps the same buffer object and empties it.
        buffer.delete(0, buffer.length());
    }

    public void beginHtml() {
        buffer.append("<html><body>");
    }

    public void endHtml() {
        buffer.append("</body></html>");
    }

    public void openLeftTable() {
        openTable("align =\"left\" cellpadding=\"0\" cellspacing=\"0\"");
    }

    public void openTable(String attrs) {
        buffer.append(new StringBuffer().append("<table ").append(attrs).append(">").toString());
    }

    public void closeTable() {
        buffer.append("</table>");
    }

    /**
     * Cells are appended as given, so each must already be a complete td element from a helper.
     */
    public void addRow(String[] cells) {
        buffer.append("<tr align=\"left\">");
        for (int i = 0; i < cells.length; i++) {
            assert cells[i] != null;
            buffer.append(cells[i]);
        }
        buffer.append("</tr>");
    }

    public void addColoredRow(String[] cells, Color color) {
        // The color becomes a six-digit hex value, e.g. Color(255, 128, 0) gives
        // bgcolor="#ff8000".
        buffer.append("<tr align=\"left\" bgcolor=\"#");
        buffer.append(hexByte(color.getRed()));
        buffer.append(hexByte(color.getGreen()));
        buffer.append(hexByte(color.getBlue()));
        buffer.append("\">");

        for (int i = 0; i < cells.length; i++) {
            assert cells[i] != null;
            buffer.append(cells[i]);
        }
        buffer.append("</tr>");
    }

    /**
     * Appends cells without a tr wrapper, so the caller writes the row markup.
     */
    public void addCells(String[] cells) {
        for (int i = 0; i < cells.length; i++) {
            assert cells[i] != null;
            buffer.append(cells[i]);
        }
    }

    public static String spacerCell(int width) {
        StringBuffer cell = new StringBuffer("<td align=\"left\" width=\"");
        cell.append(width);
        cell.append("\"></td>");
        return cell.toString();
    }

    public static String emptyCell() {
        return "<td></td>";
    }

    public static String cell(String text) {
        // Defaults: not bold, font size 3, no width, colspan 1.
        return cellWithStyle(text, false, 3);
    }

    public static String cellWithSize(String text, int fontSize) {
        return cellWithStyle(text, false, fontSize);
    }

    public static String cellWithWidth(String text, boolean bold, int fontSize, String width) {
        return buildCell(text, bold, fontSize, width, 1);
    }

    /**
     * Every cell is nowrap and vertically centred, with the text inside a sans-serif font tag of
     * the given size and optionally in b. Example: cell("x") gives <td colspan="1" nowrap="nowrap"
     * valign="middle"><font face="sans-serif" size="3">x</font></td>.
     */
    private static String buildCell(String text, boolean bold, int fontSize, String width, int colspan) {
        if (text == null) {
            return "";
        }
        StringBuffer cell = new StringBuffer();
        cell.append("<td");
        cell.append(" colspan=\"");
        cell.append(colspan);
        cell.append("\"");

        if (width != null) {
            cell.append(" width=\"");
            cell.append(width);
            cell.append("\"");
        }
        cell.append(" nowrap=\"nowrap\"");
        cell.append(new StringBuffer()
                .append(" valign=\"middle\">")
                .append("<font face=\"sans-serif\" size=\"")
                .append(fontSize)
                .append("\">").toString()
        );

        if (bold) {
            cell.append("<b>");
            cell.append(text);
            cell.append("</b>");
        } else {
            cell.append(text);
        }

        cell.append("</font>");
        cell.append("</td>");
        return cell.toString();
    }

    private static String cellWithStyle(String text, boolean bold, int fontSize) {
        return cellWithWidth(text, bold, fontSize, null);
    }

    public static String paragraphOpen() {
        return "<p>";
    }

    public static String paragraphClose() {
        return "</p>";
    }

    public static String fontSpan(String text, boolean bold, boolean underline, int fontSize) {
        if (text == null) {
            return "";
        }
        StringBuffer spanText = new StringBuffer("<font face=\"sans-serif\" size=\"");
        spanText.append(fontSize);
        spanText.append("\">");

        // Tags close in reverse order of opening, b outside u, so the nesting stays valid.
        if (bold) {
            spanText.append("<b>");
        }
        if (underline) {
            spanText.append("<u>");
        }
        spanText.append(text);

        if (underline) {
            spanText.append("</u>");
        }
        if (bold) {
            spanText.append("</b>");
        }
        spanText.append("</font>");

        return spanText.toString();
    }

    public static String iconTag(ImageIcon icon) {
        // The icon's description string is used as the image source.
        return imageTag(icon.getDescription());
    }

    public static String imageTag(String path) {
        StringBuffer tag = new StringBuffer("<img src=\"");
        tag.append(path);
        tag.append("\" align=\"bottom\">");
        return tag.toString();
    }

    public static String lineBreak() {
        return "<br>";
    }

    /**
     * Pads to two hex digits: 10 gives "a" and then "0a", while 255 stays "ff". Values are
     * expected in 0..255, like Color components.
     */
    private static String hexByte(int value) {
        String hex = Integer.toHexString(value);
        if (hex.length() < 2) {
            hex = new StringBuffer().append("0").append(hex).toString();
        }
        return hex;
    }
}
