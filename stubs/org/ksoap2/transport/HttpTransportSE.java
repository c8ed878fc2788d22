// Stands in for ksoap2's org.ksoap2.transport.HttpTransportSE (ksoap2 is not served by any registry here):
// posts the envelope's SOAP 1.1 request over HTTP and hands the answer back to the envelope.
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private final String url;
    /** Accepted as in ksoap2; this replacement keeps no request/response dumps. */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** Posts the request; an HTTP error or a SOAP Fault raises an IOException. */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.createRequestData();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) throw new IOException("HTTP " + status);
            try (InputStream body = in) {
                envelope.parseResponse(body);   // a SOAP Fault (sent with HTTP 500) raises its faultstring
            } catch (IOException e) {        // one with a cause: the body was no SOAP answer
                throw status >= 400 && e.getCause() != null ? new IOException("HTTP " + status, e) : e;
            }
            if (status >= 400) throw new IOException("HTTP " + status);
        } finally {
            connection.disconnect();
        }
    }
}
