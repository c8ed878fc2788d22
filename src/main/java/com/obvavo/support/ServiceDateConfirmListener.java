/*
 * Confirm button for the service date. It submits the request only when the selected date lies
 * after the current moment.
 */
package com.obvavo.support;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.Date;

class ServiceDateConfirmListener implements DialogInterface.OnClickListener {

	final SubmitCallRequest request;
	ServiceDateConfirmListener(SubmitCallRequest request){
		this.request=request;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		   Date currentDate=new Date();
	  		// Date.before is strict and also compares the time, so a date equal to now is refused.
	  		if(currentDate.before(request.selectedDate)){
	  			request.validateAndSubmit();
	  		}else{
	  			Toast.makeText	(request, "Date Should be greater than Current Date", Toast.LENGTH_LONG).show();
	  		}

	}

}
