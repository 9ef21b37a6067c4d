package unnamed;

public final class StringUtil {
    private StringUtil() {
    }

    /** Pads s with c up to width characters, on the left or the right; a longer s is kept. */
    public static String pad(String s, int width, char c, boolean left) {
        StringBuffer padding = new StringBuffer();
        for (int i = s.length(); i < width; i++) {
            padding.append(c);
        }
        return left ? padding + s : s + padding;
    }
}
