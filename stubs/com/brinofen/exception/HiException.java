// Stands in for the platform's exception.
package com.brinofen.exception;

public class HiException extends Exception {
	public HiException(String message) {
		super(message);
	}
}
