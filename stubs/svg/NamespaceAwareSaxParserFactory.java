// The JVM host's part for androidsvg under Robolectric: androidsvg parses with
// SAXParserFactory.newInstance() and matches elements by local name. Android's SAX parser is
// namespace-aware but the JVM's default is not, so on the JVM the document would come back empty.
// This factory, registered in META-INF/services/javax.xml.parsers.SAXParserFactory, hands its
// work to the JVM's built-in factory with namespace awareness switched on. (Android's own
// SAXParserFactory.newInstance() ignores the services file, so on a device nothing changes.)
package svg;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class NamespaceAwareSaxParserFactory extends SAXParserFactory {
    private final SAXParserFactory delegate = SAXParserFactory.newDefaultInstance();

    public NamespaceAwareSaxParserFactory() {
        delegate.setNamespaceAware(true);
    }

    /**
     * Unlike the JDK factory, setNamespaceAware and setValidating here never reach the parsers it
     * returns.
     */
    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return delegate.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        delegate.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return delegate.getFeature(name);
    }
}
