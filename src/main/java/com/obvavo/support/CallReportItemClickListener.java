/*
 * Tapping a bug row opens a two-item menu. The row position is kept in a
 * CallReportMenuClickListener, which acts on the choice.
 */
package com.obvavo.support;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class CallReportItemClickListener implements AdapterView.OnItemClickListener {

	final SubmitCallReportGrid grid;
	CallReportItemClickListener(SubmitCallReportGrid grid){
		this.grid=grid;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		final CharSequence arr[]={"Edit Error","View Error"};
    	// The builder is stored on grid.dialogBuilder and replaced on each tap.
    	grid.dialogBuilder=new AlertDialog.Builder(grid);
		grid.dialogBuilder.setTitle("Select Menu");
		grid.dialogBuilder.setItems(arr,new CallReportMenuClickListener(this,position));
		grid.dialogBuilder.show();

	}

}
