package com.obvavo.support;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Reads the three dialog fields when its button is pressed.
 */
class RegistrationInputListener implements DialogInterface.OnClickListener {
    final RegistrationCustId registration;
    final EditText idInput;
    final EditText part1Input;
    final EditText part2Input;
    RegistrationInputListener(RegistrationCustId registration, EditText idInput,
                              EditText part1Input, EditText part2Input) {
        this.registration = registration;
        this.idInput  = idInput;
        this.part1Input = part1Input;
        this.part2Input = part2Input;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        String id    = idInput.getText().toString();
        String part1 = part1Input.getText().toString();
        String part2 = part2Input.getText().toString();
        // An empty id and a false updateCustomer show the same message. Only a successful update
        // moves on to CustomerLookupTask, which is passed an empty string argument.
        if (!id.isEmpty()) {
            if (registration.updateCustomer(id, part1, part2)) {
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
