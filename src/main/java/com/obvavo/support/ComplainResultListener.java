/*
 * Serves as the Ok button of ComplainSaveTask's result dialog and reaches the complain screen
 * through that task. The returned intent carries no extras, so the caller receives only RESULT_OK.
 */
package com.obvavo.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Sets the OK result and closes the complain screen.
 */
class ComplainResultListener implements DialogInterface.OnClickListener {
    final ComplainSaveTask task;

    ComplainResultListener(ComplainSaveTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent result = new Intent();
        task.complain.setResult(Activity.RESULT_OK, result);
        task.complain.finish();
    }
}
