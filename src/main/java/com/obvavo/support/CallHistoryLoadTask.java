/*
 * Loads call history off the main thread for a CallHistory activity. onPreExecute clears callList
 * and shows a progress dialog that cannot be cancelled. doInBackground calls
 * activity.loadCallHistory through load. onPostExecute, through display, dismisses the dialog and
 * installs a new CallHistoryAdapter over the refilled list.
 */
package com.obvavo.support;

import android.os.AsyncTask;
import android.widget.Toast;

class CallHistoryLoadTask extends AsyncTask<Void,Void,Void>
{
    final CallHistory activity;
    CallHistoryLoadTask(CallHistory _activity){
        activity=_activity;
    }

    protected Void load(Void... params)
    {
        try {

            activity.loadCallHistory();
        }
        catch (Exception e)
        {
            // Toasts have to be shown on the UI thread, so the failure is posted through
            // runOnUiThread. display still runs afterwards with whatever the list holds.
            activity.runOnUiThread(new ToastRunnable(activity,e.getMessage(),Toast.LENGTH_SHORT));
        }
        return null;
    }

    protected void display(Void result)
    {
        activity.progressDialog.dismiss();
        activity.callAdapter = new CallHistoryAdapter(activity,activity.callList);
        activity.listView.setAdapter(activity.callAdapter);
    }

    protected void onPostExecute(Void result)
    {
        display(result);
    }

    @Override
    protected void onPreExecute() {
        // Cleared on the UI thread before the background work starts, so rows from an earlier load
        // are gone before loadCallHistory runs.
        activity.callList.clear();

        try {
            activity.progressDialog.setMessage("Loading...");
            activity.progressDialog.setTitle("Support");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
        }
        catch (Exception e)
        {
            Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return load(params);
    }
}
