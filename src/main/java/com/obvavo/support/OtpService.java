/*
 * Requests and checks one-time passwords through two SOAP operations, GetOtp and CheckOtp. Each
 * method stores its request in the shared request field, and then configureSoap builds a
 * .NET-style SOAP 1.1 envelope and an HTTP transport around it. That order is required, and one
 * instance must not run two calls at the same time. Both methods return the response text, or null
 * when the call or reading the response fails.
 */
package com.obvavo.support;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class OtpService {

    String namespace = "http://tempuri.org/";
    String soapAction;
    /**
     * Can be overridden through the support.otp.url system property.
     */
    private String serviceUrl = System.getProperty("support.otp.url", "http://reguser.support.example/OtpService.asmx");

    SoapSerializationEnvelope envelope;
    SoapObject request = null;
    SoapObject emptyRequest = null;
    HttpTransportSE transport;

    public String sendOtp(String mob, String cid)
    {
        String result=" ";
        try {
            soapAction = namespace + "GetOtp";
            request = new SoapObject(namespace, "GetOtp");
            request.addProperty("p1", mob);
            request.addProperty("p2", cid);

            configureSoap();
            try {
                transport.call(soapAction, envelope);
                result = envelope.getResponse().toString();

            } catch (Exception e) {
                result = null;
            }
        }
        catch (Exception e)
        {

        }
        return result;
    }

    /**
     * Sends the customer id as p1 and the mobile number as p2, the reverse of sendOtp's order, so
     * callers must follow each method's own parameter order. If building the request throws, this
     * method returns an empty string where sendOtp returns a single space.
     */
    public String verifyOtp(String cid, String mob, String otp)
    {
        String result = "";
        try {
            soapAction = namespace + "CheckOtp";
            request = new SoapObject(namespace, "CheckOtp");
            request.addProperty("p1", cid);
            request.addProperty("p2", mob);
            request.addProperty("p3", otp);

            configureSoap();
            try {
                transport.call(soapAction, envelope);
                result = envelope.getResponse().toString();

            } catch (Exception e) {
                result = null;
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * Failures are only logged, which can leave the envelope and transport unassigned or from an
     * earlier call.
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
