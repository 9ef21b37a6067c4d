package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class handles string operations. Note that this class contains string formatting methods - not words.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * @see #pad(String, int, char, boolean)
     */
    public static String padString(String in, int padLength, char padChar) {
        // Pads on the left. For example, padString("7", 3, '0') gives "007".
        return pad(in, padLength, padChar, true);
    }

    public static String pad(String in, int padLength, char padChar, boolean isLeft) {
        // A string at or over padLength comes back unchanged and is never cut. A null input throws
        // NullPointerException.
        if (in.length() >= padLength) {
            return in;
        }

        int instances = padLength - in.length();
        assert (instances > 0);
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < instances; i++) {
            result.append(padChar);
        }

        // With isLeft false the padding goes after the text, so pad("7", 3, '0', false) gives
        // "700".
        if (isLeft) {
            result.append(in);
        } else {
            result.insert(0, in);
        }

        String stringResult = result.toString();
        return stringResult;
    }

    /**
     * @returns a valid string for s
     */
    public static String defaultIfNull(Object s, String replacement) {
        if (s == null) {
            return replacement;
        } else {
            return s.toString();
        }
    }

    public static String pluralize(long count, String stringToPluralize) {
        // Only a count of exactly 1 stays singular, so pluralize(0, "port") gives "ports".
        if (count == 1) {
            return stringToPluralize;
        } else {
            return stringToPluralize + "s";
        }
    }

    /**
     * Takes an array of strings separated by blank lines a makes sure those chunks between blank lines are each
     * duplicates of one another. Does not compare chunks of different lengths . e.g.
     *
     * <pre>
     * abc
     *
     * def
     *
     * abc
     *
     * def
     *
     * abc
     *
     * def
     * </pre>
     * <p/>
     * The above returns :
     *
     * <pre>
     * abc
     *
     * def
     * </pre>
     */
    public static String[] removeDuplicateBlocks(String[] in) {
        // A chunk is a run of lines ending with a blank line, and the blank is kept in the chunk.
        // Lines after the last blank line never form a chunk and are not returned. Blank lines
        // with no text before them are skipped.
        List chunks = new ArrayList();
        List currentChunk = new ArrayList();

        List list = new ArrayList();

        for (int i = 0; i < in.length; i++) {
            if (in[i].equals("")) {
                if (currentChunk.size() > 0) {
                    currentChunk.add(in[i]);
                    // Only the first copy of each chunk is kept, in the order it first appears.
                    if (chunks.size() == 0 || !containsBlock(chunks, currentChunk)) {
                        chunks.add((String[]) currentChunk.toArray(new String[currentChunk.size()]));
                    }
                    currentChunk.clear();
                }
            } else {
                currentChunk.add(in[i]);
            }
        }

        for (int i = 0; i < chunks.size(); i++) {
            String current[] = (String[]) chunks.get(i);
            for (int j = 0; j < current.length; j++) {
                list.add(current[j]);
            }
        }

        return (String[]) list.toArray(new String[list.size()]);
    }

    private static boolean containsBlock(List chunks, List currentChunk) {

        String[] currentChunkArray = (String[]) currentChunk.toArray(new String[currentChunk.size()]);
        for (int i = 0; i < chunks.size(); i++) {
            String chunk[] = (String[]) chunks.get(i);
            // Chunks of different lengths never count as equal.
            if (chunk.length == currentChunkArray.length) {
                boolean allSame = true;
                for (int j = 0; j < chunk.length; j++) {
                    if (!currentChunkArray[j].equals(chunk[j])) {
                        allSame = false;
                    }
                }
                if (allSame) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the string with its first letter capitalized.
     *
     * @return result with first letter capitalized
     */
    public static String capitalize(String in) {
        // An empty string throws StringIndexOutOfBoundsException, and null throws
        // NullPointerException.
        final String first = in.substring(0, 1).toUpperCase();
        final String rest = in.substring(1, in.length());
        final String capitalized = first + rest;
        return capitalized;
    }

    /**
     * Formats a multi-line string into a continuous string with all lines delimited by a space. e.g. <code>
     *   123
     *   abc
     *   xyz
     * </code> outputs : "123 abc xyz".
     */
    public static String flattenLines(Object stringToFlatten) {
        // Null input gives null back, not an empty string.
        if (stringToFlatten == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        // StringTokenizer skips empty lines, so "a\n\nb" becomes "a b". Carriage returns are kept.
        StringTokenizer tokenizer = new StringTokenizer(stringToFlatten.toString(), "\n");
        while (tokenizer.hasMoreTokens()) {
            buffer.append(tokenizer.nextToken()).append(" ");
        }
        String returnString = buffer.toString().trim();
        return returnString;
    }

    public static String wrap(String stringToWrap, final int maxNumCharactersPerLine) {
        // Spaces, tabs and newlines come back as tokens, so spacing inside a line is kept and
        // trimmed only at breaks. For example, wrap("aa bb cc", 5) gives "aa bb\ncc".
        StringTokenizer tokenizer = new StringTokenizer(stringToWrap, "\t\n ", true);
        StringBuffer buffer = new StringBuffer();
        StringBuffer lineBuffer = new StringBuffer();

        while (tokenizer.hasMoreTokens()) {
            String currentToken = tokenizer.nextToken();
            // A word longer than the limit is not split. It starts a line of its own.
            if (currentToken.length() > maxNumCharactersPerLine) {
                if (lineBuffer.length() > 0) {
                    buffer.append(lineBuffer.toString().trim()).append("\n");
                }
                lineBuffer = new StringBuffer(currentToken);
            } else {
                if (lineBuffer.length() + currentToken.length() > maxNumCharactersPerLine) {
                    buffer.append(lineBuffer.toString().trim()).append("\n");
                    lineBuffer = new StringBuffer(currentToken);
                } else {
                    lineBuffer.append(currentToken);
                }
            }
        }
        buffer.append(lineBuffer.toString().trim());

        String result = buffer.toString();

        return result;
    }

    /**
     * Takes a plain string and turns it into a string with html formatting in it. Line breaks and tabs are converted.
     */
    public static String toHtml(String text) {
        if (text == null) {
            return null;
        }
        // Each tab becomes a single non-breaking space. Other characters, including < and &, pass
        // through as they are.
        String convertedText = text.replaceAll("\n", "<br>");
        convertedText = convertedText.replaceAll("\t", "&nbsp;");
        String result = "<html>" + convertedText + "</html>";
        return result;
    }
}
