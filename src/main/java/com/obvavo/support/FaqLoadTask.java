/*
 * Loads FAQ entries for a faq activity in the background, then shows them in its RecyclerView.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground runs
 * activity.loadFaqs, which refills activity.items. onPostExecute hides the dialog and attaches a
 * new FaqAdapter over that list with a vertical LinearLayoutManager.
 */
package com.obvavo.support;

import android.os.AsyncTask;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import com.obvavo.support.adapter.FaqAdapter;

class FaqLoadTask extends AsyncTask<Void, Void, Void> {

    final faq activity;
    FaqLoadTask(faq _activity){
        activity=_activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            activity.loadFaqs();
        }
        catch (Exception e)
        {
            // Toasts must be shown on the UI thread, so the error is posted with runOnUiThread;
            // onPostExecute still runs and shows whatever was loaded.
            activity.runOnUiThread(new ToastRunnable(activity, e.getMessage(), Toast.LENGTH_SHORT));
        }
        return null;
    }
    @Override
    protected void onPostExecute(Void result) {
        try {
            activity.progressDialog.cancel();
            activity.progressDialog.dismiss();
            // A new layout manager and adapter are set on every run, so a reload replaces the
            // previous adapter rather than updating it.
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            activity.adapter = new FaqAdapter(activity.items, activity);
            activity.recyclerView.setItemAnimator(new DefaultItemAnimator());
            activity.recyclerView.setAdapter(activity.adapter);
        }
        catch (Exception e)
        {
            Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onPreExecute() {
        try {
            activity.progressDialog.setMessage("Loading...");
            activity.progressDialog.setTitle("Support");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
        }
        catch (Exception e)
        {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
