package com.obvavo.support;

import android.view.KeyEvent;
import android.view.View;

/**
 * Tracks whether the last keystroke was a backspace so the
 * CustIdTextWatcher can decide whether to re-add the '-'.
 */
class BackspaceKeyListener implements View.OnKeyListener {
    final RegistrationCustId registration;
    BackspaceKeyListener(RegistrationCustId registration) { this.registration = registration; }
    /**
     * Any key other than delete clears the flag. Returning false leaves the key to the EditText,
     * so the delete itself still happens.
     */
    @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            registration.backspacePressed = true;
        } else {
            registration.backspacePressed = false;
        }
        return false;
    }
}
