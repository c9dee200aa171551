package org.telnetra.util;

public class Log {
	
	/**
	 * Gates print only; printAlways ignores it.
	 */
	private static boolean enabled = true;
	
	/**
	 * Static use only.
	 */
	private Log() {
		
	}
	
	public static void print(Object obj) {
		if(enabled) {
			System.out.println(obj);
		}
	}
	
	public static void printAlways(Object obj) {
		System.out.println(obj);
	}
	
	public static void main(String[] args) {
	}
}
