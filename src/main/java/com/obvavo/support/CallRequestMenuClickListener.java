/*
 * Carries out the row menu choice: index 0 opens SubmitCallRequest filled from the selected call
 * request, and index 1 asks for confirmation before cancelling. CancelYesListener and
 * CancelNoListener reach the grid and the position through this object's fields.
 */
package com.obvavo.support;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

class CallRequestMenuClickListener implements DialogInterface.OnClickListener {

	final CallRequestItemClickListener parent;
	final int position;
	CallRequestMenuClickListener(CallRequestItemClickListener parent,int position){
		this.parent=parent;
		this.position=position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==0){
			Intent updateCallRequest=new Intent(parent.grid,SubmitCallRequest.class);
		    // "Array" carries the menu index, and "CallId" carries the row's remark.
		    updateCallRequest.putExtra("Array", which);
		    // The position was taken at tap time and indexes grid.callRequests as it stands now.
		    updateCallRequest.putExtra("CallId", parent.grid.callRequests.get(position).getRemark());
		    updateCallRequest.putExtra("CallType", parent.grid.callRequests.get(position).getCallType());
		    updateCallRequest.putExtra("ServiceDate", parent.grid.serviceDate);
		    updateCallRequest.putExtra("CallDate", parent.grid.callRequests.get(position).getCallDate());
		    updateCallRequest.putExtra("Calltime",parent.grid.callRequests.get(position).getCallTime());
		    updateCallRequest.putExtra("problem", parent.grid.callRequests.get(position).getProblem());
		    updateCallRequest.putExtra("cid", parent.grid.customerRowId);
		    // Request code 9999 identifies this launch when SubmitCallRequest returns.
		    parent.grid.startActivityForResult(updateCallRequest,9999);
		}
		else if(which==1){
			AlertDialog.Builder builder=new AlertDialog.Builder(parent.grid);
			builder.setMessage("Do you Want Cancel Call Request ?");
			// The prompt is not cancelable, so it closes only through Yes or No.
			builder.setCancelable(false);
			builder.setPositiveButton("Yes", new CancelYesListener(this));
	        builder.setNegativeButton("No", new CancelNoListener(this));
			AlertDialog alert=builder.create();
		    alert.show();
		}

	}

}
