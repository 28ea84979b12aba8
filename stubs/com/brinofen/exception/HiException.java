// Stand-in for the platform's class of the same name: the platform can't be had here.
package com.brinofen.exception;

public class HiException extends Exception {
	public HiException(String message) {
		super(message);
	}
}
