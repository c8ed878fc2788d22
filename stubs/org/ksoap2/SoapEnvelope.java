// Stands in for ksoap2's org.ksoap2.SoapEnvelope (ksoap2 is not served by any registry here):
// only the SOAP version constant that the app names.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
}
