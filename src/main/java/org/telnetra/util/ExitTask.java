/*
 * Runnable that ends the JVM with status 0 when run.
 */
package org.telnetra.util;

/**
 * 退出应用程序的任务.
 * 
 */
final class ExitTask implements Runnable {
	/**
	 * 退出应用程序.
	 */
	@Override
	public final void run() {
		System.exit(0);
	}
}
