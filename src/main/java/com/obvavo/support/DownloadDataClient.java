/*
 * Calls the DCFromId SOAP operation with a customer id and returns the response as text.
 * fetchDcFromId first puts the request into the shared request field. configureSoap then wraps
 * that field in a .NET-style SOAP 1.1 envelope and an HTTP transport, so it must run after the
 * assignment. request, envelope and transport are instance fields, so one instance must not serve
 * two calls at once.
 */
package com.obvavo.support;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DownloadDataClient {

    String namespace = "http://tempuri.org/";
    String soapAction;
    private String serviceUrl = System.getProperty("support.download.url", "http://reguser.support.example/DownloadData.asmx");

    SoapSerializationEnvelope envelope;
    SoapObject request = null;
    SoapObject emptyRequest = null;
    HttpTransportSE transport;

    public String fetchDcFromId(String customerId)
    {
        String result=" ";
        try {
            soapAction = namespace + "DCFromId";
            request = new SoapObject(namespace, "DCFromId");
            request.addProperty("custID", customerId);
            configureSoap();
            try {
                transport.call(soapAction, envelope);
                result = envelope.getResponse().toString();

            } catch (Exception e) {
                // Any failure in the call or in reading the response returns null. The initial
                // single space is returned only if building the request throws.
                result = null;
            }
        }
        catch (Exception e)
        {

        }
        return result;
    }


        /**
         * Exceptions here are only logged, so the envelope and transport may be left unassigned or
         * from an earlier call.
         */
        protected void configureSoap() {
            try {

                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                transport = new HttpTransportSE(serviceUrl);
                transport.debug = true;

            } catch (Exception ex) {
                Log.d("", "Soap Exception---->>>" + ex.toString());
            }
        }

}
