package com.obvavo.support;

import android.content.Context;
import android.widget.Toast;

/**
 * Runnable that shows a toast, posted with runOnUiThread by work that runs off the UI thread.
 */
class ToastRunnable implements Runnable {

	final Context context;
	final CharSequence text;
	final int duration;
	ToastRunnable(Context context, CharSequence text, int duration){
		this.context=context;
		this.text=text;
		this.duration=duration;
	}
	@Override
	public void run() {
		Toast.makeText(context, text, duration).show();
	}

}
