/*
 * Cancels the dialog that was clicked. Cancelling also fires any cancel listener attached to that
 * dialog.
 */
package com.obvavo.support;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final RegistrationCustId registration;
    DialogCancelListener(RegistrationCustId registration) {
        this.registration = registration;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
