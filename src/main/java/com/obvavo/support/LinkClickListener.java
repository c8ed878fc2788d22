package com.obvavo.support;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class LinkClickListener implements View.OnClickListener {
    final RegistrationCustId registration;
    LinkClickListener(RegistrationCustId registration) {
        this.registration = registration;
    }
    /**
     * Loads the typed customer and opens ValidateInfo with the extras Dashbord takes.
     */
    @Override public void onClick(View v) {
        registration.loadCustomerDetails();
        if (registration.custFound) {
            Intent i = new Intent(registration, ValidateInfo.class);
            i.putExtra("Cust_Id", registration.custIdFromDb);
            i.putExtra("code", registration.productCode);
            i.putExtra("custname", registration.custName);
            i.putExtra("ServiceDate", registration.serviceDate);
            i.putExtra("pname", registration.prdName);
            i.putExtra("prdcode", registration.prdName);
            i.putExtra("cid", registration.custId);
            registration.startActivity(i);
        } else {
            Toast.makeText(registration, "Invalid Customer ID", Toast.LENGTH_LONG).show();
        }
    }
}
