package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;

/**
 * A note in the form {@code <xml>text <option name="key">words </option>text</xml>}: the words of
 * an option show only while its key is put true. style holds the note as HTML for a tooltip (null
 * for an empty note); a note built around a label keeps the label's tooltip to it.
 */
public final class HtmlNote {
    private static final Pattern OPTION = Pattern.compile("<option name=\"([^\"]*)\">(.*?)</option>", Pattern.DOTALL);

    private final JLabel label;
    private final String xml;
    private final Map options = new HashMap();
    public String style;

    public HtmlNote() {
        this(null, null);
    }

    public HtmlNote(String xml) {
        this(null, xml);
    }

    public HtmlNote(JLabel label, String xml) {
        this.label = label;
        this.xml = xml;
        update();
    }

    public final void put(String option, boolean shown) {
        options.put(option, Boolean.valueOf(shown));
        update();
    }

    private void update() {
        if (xml == null) {
            style = null;
        } else {
            Matcher m = OPTION.matcher(xml.replace("<xml>", "").replace("</xml>", ""));
            StringBuffer html = new StringBuffer("<html>");
            while (m.find()) {
                m.appendReplacement(html, Boolean.TRUE.equals(options.get(m.group(1))) ? Matcher.quoteReplacement(m.group(2)) : "");
            }
            m.appendTail(html);
            style = html.append("</html>").toString();
        }
        if (label != null) {
            label.setToolTipText(style);
        }
    }
}
