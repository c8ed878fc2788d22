/*
 * Checks the OTP field set up by OtpSendTask's layout. An empty field gets an inline error.
 * Otherwise a new OtpVerifyTask reads the field and verifies the code.
 */
package com.obvavo.support;

import android.text.TextUtils;
import android.view.View;

class OtpConfirmClickListener implements View.OnClickListener {
    final OtpSendTask task;
    OtpConfirmClickListener(OtpSendTask task) { this.task = task; }
    @Override public void onClick(View v) {
        if (TextUtils.isEmpty(task.registration.inputField.getText().toString())) {
            task.registration.inputField.setError("Enter The Otp");
        } else {
            new OtpVerifyTask(task.registration).execute("");
        }
    }
}
