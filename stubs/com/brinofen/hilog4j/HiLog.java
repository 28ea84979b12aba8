// Stands in for the platform's class: hands out loggers over java.util.logging.
package com.brinofen.hilog4j;

import com.brinofen.message.HiMessage;

public class HiLog {
	public static Logger getLogger(HiMessage msg) {
		return new Logger(java.util.logging.Logger.getLogger("com.brinofen.mkm"));
	}
}
