/*
 * Tapping a call request row opens a menu to view or cancel it. CallRequestMenuClickListener
 * receives the row position and carries out the choice.
 */
package com.obvavo.support;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class CallRequestItemClickListener implements AdapterView.OnItemClickListener {

	final SubmitCallRequestGrid grid;
	CallRequestItemClickListener(SubmitCallRequestGrid grid){
		this.grid=grid;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		final CharSequence arr[]={"View Call Request","Cancel"};
    	 AlertDialog.Builder builder=new AlertDialog.Builder(grid);
		 builder.setTitle("Select Menu");
		 // The item index passed on is 0 for view and 1 for cancel.
		 builder.setItems(arr,new CallRequestMenuClickListener(this,position));
		 builder.show();

	}

}
