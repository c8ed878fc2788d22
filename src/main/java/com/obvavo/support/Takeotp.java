package com.obvavo.support;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

public class Takeotp extends AppCompatActivity {
    EditText otpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeotp);
        otpText = (EditText) findViewById(R.id.otpText);
        Button ok = (Button) findViewById(R.id.btnTakeOtp);
        ok.setOnClickListener(new OtpEmptyCheckListener(this));
    }
}
