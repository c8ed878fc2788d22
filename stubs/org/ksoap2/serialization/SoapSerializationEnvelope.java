// Stands in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2 is not served by any
// registry here): writes the SOAP 1.1 request for its SoapObject and reads the answer's value.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** .NET style: the arguments are written in the namespace of the method element. */
    public boolean dotNet;
    private SoapObject bodyOut;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        // ksoap2's envelope also accepts its SOAP 1.0 and 1.2 versions; this one throws
        // IllegalArgumentException for any version but VER11.
        if (version != SoapEnvelope.VER11) throw new IllegalArgumentException("only SOAP 1.1 is supported");
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    /** The text of the first element in the answer's response element (null when it has none). */
    public Object getResponse() {
        // Always a String or null, the element's full text, where ksoap2 hands back a
        // SoapPrimitive or SoapObject.
        return response;
    }

    /** The request document, UTF-8. */
    public byte[] createRequestData() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:v=\"").append(ENV)
                .append("\"><v:Body><").append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
        for (int i = 0; i < bodyOut.names.size(); i++) {
            String n = bodyOut.names.get(i);
            Object v = bodyOut.values.get(i);
            xml.append('<').append(n).append(dotNet ? "" : " xmlns=\"\"");
            if (v == null) xml.append(" i:nil=\"true\" />");
            else xml.append('>').append(escape(v.toString())).append("</").append(n).append('>');
        }
        xml.append("</").append(bodyOut.name).append("></v:Body></v:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a SOAP 1.1 answer; a Fault raises an IOException with its faultstring. */
    public void parseResponse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder builder = f.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());   // report by exception, not on stderr
            body = firstChild(builder.parse(in).getDocumentElement());
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP answer: " + e.getMessage(), e);
        }
        while (body != null && !(ENV.equals(body.getNamespaceURI()) && "Body".equals(body.getLocalName())))
            body = nextSibling(body);
        Element answer = body == null ? null : firstChild(body);
        if (answer == null) throw new IOException("SOAP answer without a body");
        // ksoap2 reports a fault as a SoapFault, an IOException subclass carrying the fault's code
        // and detail; here it is a plain IOException holding only the faultstring.
        if (ENV.equals(answer.getNamespaceURI()) && "Fault".equals(answer.getLocalName())) {
            Element s = firstChild(answer);
            while (s != null && !"faultstring".equals(s.getLocalName())) s = nextSibling(s);
            throw new IOException(s == null ? "SOAP Fault" : s.getTextContent());
        }
        Element result = firstChild(answer);
        response = result == null ? null : result.getTextContent();
    }

    private static Element firstChild(Node n) {
        Node c = n.getFirstChild();
        while (c != null && !(c instanceof Element)) c = c.getNextSibling();
        return (Element) c;
    }

    private static Element nextSibling(Node n) {
        Node c = n.getNextSibling();
        while (c != null && !(c instanceof Element)) c = c.getNextSibling();
        return (Element) c;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
