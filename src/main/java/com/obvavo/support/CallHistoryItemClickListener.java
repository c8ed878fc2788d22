/*
 * Opens callrequestdata for a tapped call-history row and passes that entry's problem and solution
 * text as intent extras.
 */
package com.obvavo.support;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CallHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final CallHistory activity;

    CallHistoryItemClickListener(CallHistory _activity){
            activity = _activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity,callrequestdata.class);
        // Indexes activity.callList directly, which matches the rows because the adapter wraps
        // that same list. The receiver must read the keys "Problem" and "solution" with exactly
        // this case.
        intent.putExtra("Problem", (((CallHistoryItem) activity.callList.get(position)).getProblem()));
        intent.putExtra("solution", (((CallHistoryItem) activity.callList.get(position)).getSolution()));
        activity.startActivity(intent);
    }
}
