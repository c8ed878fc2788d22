package com.obvavo.support;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Reads the mobile, name and city fields of the details dialog when its button is pressed.
 */
class RegistrationInputListener implements DialogInterface.OnClickListener {
    final RegistrationCustId registration;
    final EditText mobileInput;
    final EditText nameInput;
    final EditText cityInput;
    RegistrationInputListener(RegistrationCustId registration, EditText mobileInput,
                              EditText nameInput, EditText cityInput) {
        this.registration = registration;
        this.mobileInput  = mobileInput;
        this.nameInput = nameInput;
        this.cityInput = cityInput;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        String mobile = mobileInput.getText().toString();
        String name   = nameInput.getText().toString();
        String city   = cityInput.getText().toString();
        // An empty mobile and a false updateCustomer show the same message. Only a successful update
        // moves on to CustomerLookupTask, which is passed an empty string argument.
        if (!mobile.isEmpty()) {
            if (registration.updateCustomer(mobile, name, city)) {
                new CustomerLookupTask(registration).execute("");
            } else {
                Toast.makeText(registration, "Please Enter Valid Mobile No.",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(registration, "Please Enter Valid Mobile No.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
