package com.obvavo.support;

import android.view.View;
import android.widget.AdapterView;

/**
 * Copies the chosen call type's name, code and charge from request.callTypes into the request and
 * shows the charge.
 */
class CallTypeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final SubmitCallRequest request;
	CallTypeSpinnerListener(SubmitCallRequest request){
		this.request=request;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is skipped, so choosing the first entry leaves the previous call type fields
		// as they were.
		if(position>0){
		   request.selectedCallType=request.callTypes.get(request.callTypeSpinner.getSelectedItemPosition());
		   request.callTypeName=request.selectedCallType.get("name").toString();
		   request.callTypeCode=request.selectedCallType.get("value").toString();
		   request.callCharge=request.selectedCallType.get("Charge").toString();
		   // A Charge of "500" makes the label read "Call Charge:500".
		   request.charge.setText("Call Charge:"+request.callCharge );
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
