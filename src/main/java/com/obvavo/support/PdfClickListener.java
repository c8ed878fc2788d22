/*
 * On click, opens a PDF chosen by the current group and user type in whatever app handles the
 * address, after the connectivity check the other dashboard buttons share.
 */
package com.obvavo.support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;

class PdfClickListener implements  View.OnClickListener {
    final Dashbord dashboard;

    PdfClickListener(Dashbord dashboard)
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
            // With the defaults groupName "PLUS" and userType "E" this gives "PLUSE.pdf", which is
            // appended directly to baseUrl, so baseUrl must end with a slash.
            String filename = AppConfig.groupName + AppConfig.userType + ".pdf";
            String customerCareURL = AppConfig.baseUrl + "" + filename;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customerCareURL));
            dashboard.startActivity(intent);
        }
    }
}
