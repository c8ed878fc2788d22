/*
 * Shares its flags with BackspaceKeyListener through RegistrationCustId fields. onTextChanged
 * reads backspacePressed and then clears it, so each backspace suppresses the separator for one
 * change only.
 */
package com.obvavo.support;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the customer-id field and inserts the '-' separator for the
 * known prefixes.  "backspacePressed" flags a backspace press so we
 * don't re-add the separator immediately after deletion.
 */
class CustIdTextWatcher implements TextWatcher {
    final RegistrationCustId registration;
    CustIdTextWatcher(RegistrationCustId registration) { this.registration = registration; }
    @Override public void afterTextChanged(Editable s)                          { }
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int len = registration.custIdInput.getText().toString().length();
        if (len > 1) {
            registration.emptyString = registration.custIdInput.getText().toString()
                    .substring(len);
        }
    }
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        int len = registration.custIdInput.getText().toString().length();
        if (!registration.emptyString.equals("-") && !registration.backspacePressed) {
            // Example: typing "KS" reaches length 2 and becomes "KS-". The append fires this
            // method again at length 3, which adds nothing.
            if (len == 2) {
                registration.custIdInput.append("-");
            }
            else if (len == 4
                    && registration.custIdInput.getText().toString()
                    .substring(0, 2).equals("PL")) {
                registration.custIdInput.append("-");
            }
        }
        if (registration.backspacePressed) {
            registration.backspacePressed = false;
        }
    }
}
