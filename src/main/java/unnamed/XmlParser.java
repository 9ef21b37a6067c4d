package unnamed;

import java.io.IOException;
import java.io.StringReader;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class XmlParser {

    private XmlParser() {
    }

    /**
     * Returns the root element of the given XML text.
     */
    public static Element parse(String xml) throws JDOMException, IOException {
        return new SAXBuilder().build(new StringReader(xml)).getRootElement();
    }
}
