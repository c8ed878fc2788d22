/*
 * Closes the dialog whose button was clicked. onClick never reads the stored request.
 */
package com.obvavo.support;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final SubmitCallRequest request;
	DismissDialogListener(SubmitCallRequest request){
		this.request=request;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
