package com.obvavo.support;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionYesListener implements DialogInterface.OnClickListener {
    final RegistrationCustId registration;
    PermissionYesListener(RegistrationCustId registration) {
        this.registration = registration;
    }
    /**
     * Asks again for the permissions RegistrationCustId asks for on start, with the same code.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(registration, new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 101);
    }
}
