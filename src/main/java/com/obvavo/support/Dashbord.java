package com.obvavo.support;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.obvavo.support.Util.AppConfig;
import com.obvavo.support.Util.MyService;

public class Dashbord extends AppCompatActivity {

    String custId;
    String customerCode;
    String customerName;
    String serviceDate;
    String productName;
    String contractId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord);
        AppConfig.context = this;

        Intent intent = getIntent();
        custId = intent.getStringExtra("Cust_Id");
        customerCode = intent.getStringExtra("code");
        customerName = intent.getStringExtra("custname");
        serviceDate = intent.getStringExtra("ServiceDate");
        productName = intent.getStringExtra("pname");
        contractId = intent.getStringExtra("cid");

        ((TextView) findViewById(R.id.txtCustomer)).setText(customerName + "\n" + contractId + "\nService Date: " + serviceDate);

        ((Button) findViewById(R.id.btnAmc)).setOnClickListener(new AmcClickListener(this));
        ((Button) findViewById(R.id.btnCallHistory)).setOnClickListener(new CallHistoryClickListener(this));
        ((Button) findViewById(R.id.btnFaq)).setOnClickListener(new FaqClickListener(this));
        ((Button) findViewById(R.id.btnPdf)).setOnClickListener(new PdfClickListener(this));
        ((Button) findViewById(R.id.btnCallReport)).setOnClickListener(new SubmitCallReportClickListener(this));
        ((Button) findViewById(R.id.btnCallRequest)).setOnClickListener(new SubmitCallRequestClickListener(this));
        ((Button) findViewById(R.id.btnComplain)).setOnClickListener(new ComplainGridClickListener(this));
        ((Button) findViewById(R.id.btnOnlineHelp)).setOnClickListener(new OnlineHelpClickListener(this));

        if (!MyService.running) {
            startService(new Intent(this, MyService.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screens opened from here may have set AppConfig.context to themselves.
        AppConfig.context = this;
    }
}
