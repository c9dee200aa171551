/*
 * Final checked subtype of AppException that also carries only a message.
 */
package org.telnetra.exception;

/**
 * 
 * 应用程序异常的一种。
 * 
 */
public final class DetailedAppException extends AppException {

	public DetailedAppException(final String message) {
		super(message);
	}
	
}
