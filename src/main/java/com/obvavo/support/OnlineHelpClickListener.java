package com.obvavo.support;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;

class OnlineHelpClickListener implements View.OnClickListener {
    final Dashbord dashboard;

    OnlineHelpClickListener(Dashbord dashboard)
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
            dashboard.startActivity(new Intent(dashboard,onlinehelpveiw.class));
        }
    }
}
