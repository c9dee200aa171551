/*
 * Thread registered as a JVM shutdown hook that saves ConfigStore settings when run.
 */
package org.telnetra.sign;

import org.telnetra.util.ConfigStore;

final class ShutdownHook extends Thread {
	
	ShutdownHook(MainFrame mainFrame) {
		
	}
	
	@Override
	public final void run() {
		ConfigStore.save();
	}
	
}
