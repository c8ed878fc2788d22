/*
 * Each click starts a new RegistrationPrecheckTask, the first step of the registration chain, so
 * repeated clicks start separate tasks.
 */
package com.obvavo.support;

import android.view.View;

class RegistrationCheckClickListener implements View.OnClickListener {
    final RegistrationCustId registration;
    RegistrationCheckClickListener(RegistrationCustId registration) {
        this.registration = registration;
    }
    @Override public void onClick(View v) {
        new RegistrationPrecheckTask(registration).execute();
    }
}
