/*
 * Opens the call report grid on click, passing the dashboard's customer id, code, product name,
 * customer name and contract id, once a connection is reported; otherwise it shows a long toast.
 */
package com.obvavo.support;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;

class SubmitCallReportClickListener implements View.OnClickListener {
    final Dashbord dashboard;

    SubmitCallReportClickListener(Dashbord dashboard)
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
            Intent intent=new Intent(dashboard,SubmitCallReportGrid.class);
            intent.putExtra("Cust_Id", dashboard.custId);
            intent.putExtra("code", dashboard.customerCode);
            // Only this listener passes the product name, under "pname"; the other keys match
            // those the sibling listeners use.
            intent.putExtra("pname", dashboard.productName);
            intent.putExtra("custname", dashboard.customerName);
            intent.putExtra("cid", dashboard.contractId);
            dashboard.startActivity(intent);
        }
    }
}
