package com.obvavo.support;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;

class ComplainGridClickListener implements View.OnClickListener {
    final Dashbord dashboard;

    ComplainGridClickListener(Dashbord dashboard)
    {
        this.dashboard=dashboard;
    }

    @Override
    public void onClick(View view) {
        if(!AppConfig.isInternetAvailable())
        {
            Toast toast=Toast.makeText(dashboard,"Please Check Internet Connection",Toast.LENGTH_LONG);
            toast.show();
        }
        else
        {
            Intent intent=new Intent(dashboard,RegistationComplainGrid.class);
            intent.putExtra("Cust_Id", dashboard.custId);
            intent.putExtra("code", dashboard.customerCode);
            intent.putExtra("custname", dashboard.customerName);
            dashboard.startActivity(intent);
        }
    }
}
