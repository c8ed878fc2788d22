package com.obvavo.support;

import android.view.View;
import android.widget.AdapterView;

class CallTypeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final SubmitCallRequest request;
	CallTypeSpinnerListener(SubmitCallRequest request){
		this.request=request;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is ignored, so the first spinner entry never changes the stored call type or
		// charge.
		if(position>0){
		   // Indexes callTypes by the spinner's current position, so callTypes must line up with
		   // the spinner entries. Each map needs "name", "value" and "Charge", or toString throws
		   // NullPointerException.
		   request.selectedCallTypes=request.callTypes.get(request.callTypeSpinner.getSelectedItemPosition());
		   request.insertQuery=request.selectedCallTypes.get("name").toString();
		   request.callTypeCode=request.selectedCallTypes.get("value").toString();
		   request.callDateText=request.selectedCallTypes.get("Charge").toString();
		   request.charge.setText("Call Charge:"+request.callDateText );
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
