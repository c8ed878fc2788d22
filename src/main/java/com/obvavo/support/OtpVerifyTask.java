/*
 * Checks the typed OTP with otpService. When the service answers "true", it writes a license
 * record through AppConfig, selects the customer and moves from registration to the dashboard. The
 * OTP text is captured when the task is built on the UI thread, so the background step never
 * touches the view.
 */
package com.obvavo.support;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Verifies the OTP the user just typed, in the background. */
public class OtpVerifyTask extends AsyncTask<String, String, String> {
    final RegistrationCustId registration;
    String errorSuffix = "";
    Boolean success = false;
    String otp;

    public OtpVerifyTask(RegistrationCustId registration) {
        this.registration = registration;
        // Read here rather than in doInBackground because views belong to the UI thread. Later
        // edits to the field do not affect this task.
        otp = registration.inputField.getText().toString();
    }
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(String result) {
        if (success) {
            // The record is nine fields joined by "#": custId, encryptionKey, custIdFromDb,
            // productCode, custName, serviceDate, today's date as dd-MM-yyyy, prdName and
            // userType.
            AppConfig.writeLicense(registration.custId + "#" + AppConfig.encryptionKey + "#" +
                    registration.custIdFromDb + "#" + registration.productCode
                    + "#" + registration.custName + "#" + registration.serviceDate + "#" +
                    new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + "#"
                    + registration.prdName + "#" + AppConfig.userType);
            Intent i = new Intent(registration, Dashbord.class);
            // The dashboard's "Cust_Id" carries custIdFromDb, while "cid" carries the typed
            // custId.
            i.putExtra("Cust_Id", registration.custIdFromDb);
            i.putExtra("code", registration.productCode);
            i.putExtra("custname", registration.custName);
            i.putExtra("ServiceDate", registration.serviceDate);
            i.putExtra("pname", registration.prdName);
            i.putExtra("prdcode", registration.prdName);
            i.putExtra("cid", registration.custId);
            // The customer is set before the dashboard starts. finish() follows so back does not
            // return to registration.
            selectCustomer(registration.custId);
            registration.startActivity(i);
            registration.finish();
            Toast.makeText(registration, "Otp Varified Successfully." + errorSuffix, Toast
                    .LENGTH_LONG).show();

        }
    }

    /**
     * Sets AppConfig.customerId, and AppConfig.groupName from the first two letters of custId. Any
     * other prefix leaves groupName unchanged.
     */
    static void selectCustomer(String custId) {
        // Example: "KS-104" sets groupName to "KISHAN". "AB-104" keeps the previous groupName but
        // still sets customerId.
        if (custId.startsWith("PL")) {
            AppConfig.groupName = "PLUS";
        } else if (custId.startsWith("KS")) {
            AppConfig.groupName = "KISHAN";
        } else if (custId.startsWith("PC")) {
            AppConfig.groupName = "PHARMA";
        } else if (custId.startsWith("DS")) {
            AppConfig.groupName = "DALAL";
        }
        AppConfig.customerId = custId;
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            if (otp.isEmpty()) {
                registration.runOnUiThread(new ToastRunnable(registration, "Enter the Otp" + errorSuffix, Toast.LENGTH_LONG));
            } else {
                registration.otpCheckReply = registration.otpService.verifyOtp(registration.custId, registration.appOtpKey, otp);

                // Only the exact reply "true" succeeds. Any other text leaves success false and,
                // unlike the empty-OTP case, shows no message.
                if (registration.otpCheckReply.equals("true")) {
                    success = true;
                } else {
                    success = false;
                }
            }
        } catch (Exception e) {
            success = false;
            registration.runOnUiThread(new ToastRunnable(registration, "Exception" + errorSuffix, Toast.LENGTH_LONG));
        }

        return null;
    }
}
