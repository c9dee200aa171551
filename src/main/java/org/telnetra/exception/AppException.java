/*
 * Checked application exception that carries only a message string.
 */
package org.telnetra.exception;

/**
 * 
 * 应用程序异常。
 * 
 */
public class AppException extends Exception {

	public AppException(final String message) {
		super(message);
	}
	
}
