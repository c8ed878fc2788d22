/*
 * Ok button of the dialog that SubmitBugReportTask shows after a save with a status message. It
 * hands RESULT_OK back to the caller and closes the report screen.
 */
package com.obvavo.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class BugReportOkListener implements DialogInterface.OnClickListener {

	final SubmitBugReportTask task;
	BugReportOkListener(SubmitBugReportTask task){
		this.task=task;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent resultIntent=new Intent();
		 task.report.setResult(Activity.RESULT_OK, resultIntent);
         task.report.finish();

	}

}
