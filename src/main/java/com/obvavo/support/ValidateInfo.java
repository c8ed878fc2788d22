package com.obvavo.support;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obvavo.support.Util.AppConfig;

public class ValidateInfo extends AppCompatActivity {
    // customerRowId is the customer id as typed ("cid"), the key of the OTP service; customerId is
    // custmast.Cust_Id ("Cust_Id").
    String customerRowId, customerId, customerCode, customerName, serviceDate, productName;
    String otpKey = "APPOTP";
    OtpService otpService = new OtpService();
    String otpSendReply, otpCheckReply;
    View rootView;
    EditText otpText;
    Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_info);
        AppConfig.context = this;
        Bundle extras = getIntent().getExtras();
        customerRowId = extras.getString("cid");
        customerId = extras.getString("Cust_Id");
        customerCode = extras.getString("code");
        customerName = extras.getString("custname");
        serviceDate = extras.getString("ServiceDate");
        productName = extras.getString("pname");
        actionButton = (Button) findViewById(R.id.btnValidate);
        actionButton.setOnClickListener(new InternetCheckListener(this));
    }

    void writeLicenseFile(String licence) {
        AppConfig.writeLicense(licence);
    }
}
