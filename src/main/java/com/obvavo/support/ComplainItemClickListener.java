package com.obvavo.support;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ComplainItemClickListener implements AdapterView.OnItemClickListener {

	final RegistationComplainGrid grid;
	ComplainItemClickListener(RegistationComplainGrid grid){
		this.grid=grid;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Index 0 is edit and index 1 is view: ComplainOptionListener branches on these indices.
		final CharSequence arr[]={"Edit Complaint","View Complaint"};
		AlertDialog.Builder builder=new AlertDialog.Builder(grid);
		builder.setTitle("Select Menu");
		builder.setItems(arr,new ComplainOptionListener(this,position));
		builder.show();
	}

}
