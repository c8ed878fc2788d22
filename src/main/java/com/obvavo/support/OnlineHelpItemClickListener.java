/*
 * Opens Videodisplay for the tapped product and passes the product's key as the "Uri" extra.
 * ProductAdapter also loads that same key as the row's image, so each key serves both uses.
 */
package com.obvavo.support;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OnlineHelpItemClickListener implements AdapterView.OnItemClickListener {
    final onlinehelpveiw activity;
    OnlineHelpItemClickListener(onlinehelpveiw _activity){
        activity=_activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String uri = activity.adapter.getProduct(position).getKey();
        Intent intent = new Intent(activity,Videodisplay.class);
        intent.putExtra("Uri", uri);
        activity.startActivity(intent);
    }
}
