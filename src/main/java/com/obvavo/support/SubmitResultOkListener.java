/*
 * Ok button of the call request result dialog. It returns RESULT_OK with an empty Intent to the
 * caller and closes SubmitCallRequest.
 */
package com.obvavo.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class SubmitResultOkListener implements DialogInterface.OnClickListener {

	final SubmitCallRequestTask task;
	SubmitResultOkListener(SubmitCallRequestTask task){
		this.task=task;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent resultIntent=new Intent();
		task.request.setResult(Activity.RESULT_OK,resultIntent);
		task.request.finish();
	}

}
