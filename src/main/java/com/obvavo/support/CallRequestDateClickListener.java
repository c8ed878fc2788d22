/*
 * Opens a date picker preset to today for SubmitCallRequest. The chosen date goes back through
 * DateSetListener into the request's date field.
 */
package com.obvavo.support;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class CallRequestDateClickListener implements View.OnClickListener {

	final SubmitCallRequest request;
	CallRequestDateClickListener(SubmitCallRequest request){
		this.request=request;
	}
	@Override
	public void onClick(View view) {
		final Calendar calendar=Calendar.getInstance();
		// Today's fields are also stored on the request. Calendar.MONTH is zero-based, which is
		// what DatePickerDialog expects.
		request.year=calendar.get(Calendar.YEAR);
		request.month=calendar.get(Calendar.MONTH);
		request.day=calendar.get(Calendar.DAY_OF_MONTH);
		DateSetListener dateSetListener=new DateSetListener(this);
		DatePickerDialog dialog = new DatePickerDialog(request, android.R.style.Theme_Holo_Light_Dialog_NoActionBar,dateSetListener, request.year,request.month,request.day);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.show();

	}

	
	

}
