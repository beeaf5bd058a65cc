/*
 * Builds and serializes kXML DOM documents. createDocument makes a document with one named root
 * element and UTF-8 encoding, and addTextElement hangs text-only child elements under any node.
 * The serializer methods write a finished document either as UTF-8 bytes or as a String through a
 * StringWriter.
 */
package com.evvato.itgCommon.lang.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class XmlUtil {
    private static final String CLIENT_CHARSET = "UTF-8";

    /**
     * The new element holds exactly one text child and is appended after any existing children of
     * parent.
     */
    public static void addTextElement(Node parent, String name, String value) {
        Element element = new Element();

        element.setName(name);
        element.addChild(Element.TEXT, value);
        parent.addChild(Element.ELEMENT, element);
    }

    public static Document createDocument(String rootElementName) {
        Document doc = new Document();
        Element rootElement = new Element();

        rootElement.setName(rootElementName);
        doc.addChild(Element.ELEMENT, rootElement);
        doc.setEncoding(CLIENT_CHARSET);

        return doc;

    }

    public static byte[] documentToByteArray(Document document) throws IOException {
        KXmlSerializer serializer = new KXmlSerializer();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        serializer.setOutput(outputStream, CLIENT_CHARSET);
        document.write(serializer);
        // Flushing pushes the serializer's pending output into the stream before its bytes are
        // read.
        serializer.flush();
        return outputStream.toByteArray();
    }

    public static String documentToString(Document document) throws IOException {
        return documentToStringWriter(document).toString();
    }

    public static StringWriter documentToStringWriter(Document document) throws IOException {
        KXmlSerializer serializer = new KXmlSerializer();
        StringWriter writer = new StringWriter();
        // No encoding is passed because the writer receives characters, not bytes.
        serializer.setOutput(writer);
        document.write(serializer);
        serializer.flush();
        return writer;
    }

}
