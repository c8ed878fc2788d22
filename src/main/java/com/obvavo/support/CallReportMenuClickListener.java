/*
 * Turns a menu choice on a bug row into a launch of SubmitBugReport for that row, copying the
 * grid's customer fields and the row's error fields into extras. The choice index travels as "arr"
 * (0 edit, 1 view), so the one screen can tell the two modes apart.
 */
package com.obvavo.support;

import android.content.DialogInterface;
import android.content.Intent;

class CallReportMenuClickListener implements DialogInterface.OnClickListener {

	final CallReportItemClickListener parent;
	final int position;
	CallReportMenuClickListener(CallReportItemClickListener parent,int position){
		this.parent=parent;
		this.position=position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 is "Edit Error". The stored position must still be a valid index into
		// grid.bugList, or get throws IndexOutOfBoundsException.
		if(which==0){
			Intent bugReport=new Intent(parent.grid,SubmitBugReport.class);
			bugReport.putExtra("arr", which);
			bugReport.putExtra("Cust_Id",parent.grid.customerId);
			bugReport.putExtra("code", parent.grid.customerCode);
			bugReport.putExtra("custname",parent.grid.customerName);
			bugReport.putExtra("pname", parent.grid.productName);
			bugReport.putExtra("Error_Id", parent.grid.bugList.get(position).getErrorId());
			bugReport.putExtra("Product_Id",parent.grid.bugList.get(position).getProductId());
			bugReport.putExtra("Subject", parent.grid.bugList.get(position).getSubject());
			bugReport.putExtra("Backup_Attach", parent.grid.bugList.get(position).getBackupAttach());
			// The "Description" extra carries the row's getBugId value.
			bugReport.putExtra("Description", parent.grid.bugList.get(position).getBugId());
			bugReport.putExtra("cid", parent.grid.customerCid);
			// Request code 9998 tags this launch, so the grid's result callback can recognise the
			// return.
			parent.grid.startActivityForResult(bugReport,9998);
		}
		else if(which==1){
			// The "View Error" branch sends the same extras except "pname".
			Intent bugReport=new Intent(parent.grid,SubmitBugReport.class);
			bugReport.putExtra("arr", which);
			bugReport.putExtra("Cust_Id",parent.grid.customerId);
			bugReport.putExtra("code", parent.grid.customerCode);
			bugReport.putExtra("custname",parent.grid.customerName);
			bugReport.putExtra("Error_Id", parent.grid.bugList.get(position).getErrorId());
			bugReport.putExtra("Product_Id",parent.grid.bugList.get(position).getProductId());
			bugReport.putExtra("Subject", parent.grid.bugList.get(position).getSubject());
			bugReport.putExtra("Backup_Attach", parent.grid.bugList.get(position).getBackupAttach());
			bugReport.putExtra("Description", parent.grid.bugList.get(position).getBugId());
			bugReport.putExtra("cid", parent.grid.customerCid);
			parent.grid.startActivityForResult(bugReport,9998);
		
		}

	}

}
