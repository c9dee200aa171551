/*
 * Static console logging: logMessage prints to standard output only while enabled is true,
 * logPrint always prints there, and logError prints to standard error.
 */
package org.telnetra.core;

public class Log {
	
	/**
	 * Gates logMessage only; logPrint and logError ignore it.
	 */
	private static boolean enabled = true;
	
	private Log() {
		
	}
	
	public static void logMessage(Object obj) {
		if(enabled) {
			System.out.println(obj);
		}
	}
	
	public static void logPrint(Object obj) {
		System.out.println(obj);
	}
	
	public static void logError(Object obj) {
		System.err.println(obj);
	}
	
	public static void main(String[] args) {
	}
}
