/*
 * Dismisses the clicked dialog, then finishes the registration activity, so the choice leaves the
 * registration screen entirely.
 */
package com.obvavo.support;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final RegistrationCustId registration;
    DismissAndFinishListener(RegistrationCustId registration) {
        this.registration = registration;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        registration.finish();
    }
}
