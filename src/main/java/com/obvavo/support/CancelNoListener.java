/*
 * No button of the cancel prompt. It does nothing, and the AlertDialog closes itself after the
 * click.
 */
package com.obvavo.support;

import android.content.DialogInterface;

class CancelNoListener implements DialogInterface.OnClickListener {

	final CallRequestMenuClickListener parent;
	CancelNoListener(CallRequestMenuClickListener parent){
		this.parent=parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
