// Stands in for the platform's class: hands each call on to java.util.logging.
package com.brinofen.hilog4j;

import java.util.logging.Level;

public class Logger {
	private final java.util.logging.Logger log;

	Logger(java.util.logging.Logger log) {
		this.log = log;
	}

	public boolean isInfoEnabled() {
		return log.isLoggable(Level.INFO);
	}

	public void info(String message) {
		log.info(message);
	}

	public void error(String message) {
		log.severe(message);
	}
}
