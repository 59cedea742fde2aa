/*
 * Walks the XML with a pull parser and joins the text of every text event into one string.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Unwraps a web service reply such as &lt;string xmlns="..."&gt;{json}&lt;/string&gt; into its text.
 */
public class StringXmlParser {

    public String parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        StringBuilder text = new StringBuilder();
        // Loops until END_DOCUMENT and appends text from all elements with no separator. A
        // malformed reply throws out of parse.
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        // Returns an empty string when the reply holds no text.
        return text.toString();
    }
}
