package com.obvavo.support;

import android.content.DialogInterface;

class CancelYesListener implements DialogInterface.OnClickListener {

	final CallRequestMenuClickListener parent;
	CancelYesListener(CallRequestMenuClickListener parent){
		this.parent=parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int i) {
		// The parse sits outside the try, so a non-numeric remark throws NumberFormatException out
		// of onClick and nothing runs.
		int callId= Integer.parseInt(parent.parent.grid.callRequests.get(parent.position).getRemark());
		try{
			// The statement is stored on grid.cancelQuery, and CancelCallRequestTask executes it. It
			// sets the remark and status 5 on that Id.
			parent.parent.grid.cancelQuery="update SubmitCallRequest set remark ='Closed By Customer',Status = "+5+" where Id = "+callId;  						          
   			new CancelCallRequestTask(parent.parent.grid).execute();						          					      
   		}catch(Exception e){
   			e.printStackTrace();
   		}
  					      
		
	}

}
