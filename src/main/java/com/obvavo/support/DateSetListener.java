/*
 * Writes the picked date into the request's date field as day-month-year, without zero padding.
 */
package com.obvavo.support;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final CallRequestDateClickListener parent;
	DateSetListener(CallRequestDateClickListener parent){
		this.parent=parent;
	}
	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		if(datePicker.isShown()){
			// The month is zero-based, so day 5 with month index 2 gives "5-3-" followed by the
			// year.
			parent.request.dateText.setText((dayOfMonth+"-"+(month+1)+"-"+(year)));
			
		}

	}

}
