/*
 * Requests an OTP for registration.custId through otpService and, on success, swaps the whole
 * registration screen for the OTP entry layout. The new views replace registration.inputField and
 * actionButton, which OtpConfirmClickListener and OtpVerifyTask then read. OTP entry therefore
 * exists only after this task succeeds.
 */
package com.obvavo.support;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/** Requests an OTP for the customer in the background. */
public class OtpSendTask extends AsyncTask<String, String, String> {
    final RegistrationCustId registration;
    String errorSuffix = "";
    Boolean success = false;

    public OtpSendTask(RegistrationCustId registration) {
        this.registration = registration;
    }
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(String result) {
        if (success) {
            LayoutInflater inflater = (LayoutInflater) registration.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent and set as the content view, which replaces
            // the customer-ID views shown before.
            registration.rootView = inflater.inflate(R.layout.dialogopen, null);

            registration.setContentView(registration.rootView);
            registration.inputField = (EditText) registration.rootView.findViewById(R.id.OtpText);
            registration.actionButton = (Button) registration.rootView.findViewById(R.id.btnOk);
            // The listener keeps this task only to reach registration. Each confirm click starts a
            // new verification.
            registration.actionButton.setOnClickListener(new OtpConfirmClickListener(this));
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // The reply is kept in otpSendReply, and only the exact text "SUCCESS" counts. Any
            // other non-empty reply fails with no message. A null or empty reply shows "Otp Not
            // generated".
            registration.otpSendReply = registration.otpService.sendOtp(registration.custId.trim(), registration.appOtpKey);
            if (registration.otpSendReply != null && !registration.otpSendReply.isEmpty()) {
                if (registration.otpSendReply.equals("SUCCESS")) {
                    success = true;
                } else {
                    success = false;
                }
            } else {
                registration.runOnUiThread(new ToastRunnable(registration, "Otp Not generated" + errorSuffix, Toast.LENGTH_LONG));
            }
        } catch (Exception e) {
            // An exception from the service also leaves success false, so the screen stays as it
            // was.
            success = false;
            registration.runOnUiThread(new ToastRunnable(registration, " Exception" + errorSuffix, Toast.LENGTH_LONG));
        }
        return null;
    }
}
