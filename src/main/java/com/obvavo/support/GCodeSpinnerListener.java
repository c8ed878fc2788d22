/*
 * Stores the GCode value of the selected spinner row as the request's callTimeCode.
 */
package com.obvavo.support;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class GCodeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final SubmitCallRequest request;
	GCodeSpinnerListener(SubmitCallRequest request){
		this.request=request;
	}
	@Override
	public void onItemSelected(AdapterView<?> gCodeSpinner, View view, int position, long id) {
		// Each adapter item must be a HashMap with a String under "GCode". Unlike the call type
		// spinner, position 0 is also taken.
		HashMap<String, Object> gcode = (HashMap<String, Object>) gCodeSpinner.getAdapter().getItem(position);
		request.callTimeCode = (String) gcode.get("GCode");	
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
