/*
 * Reloads the amc object of its AmcLoadTask when run.
 */
package com.obvavo.support;

class ReloadRunnable  implements Runnable{

	final AmcLoadTask owner;
	ReloadRunnable(AmcLoadTask owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		
		owner.amc.reload();
	}

}
