// Stands in for the platform's class: the current message and the database.
package com.brinofen.message;

import com.brinofen.database.HiDataBaseUtil;

public class HiMessageContext {
	private final HiMessage msg;
	private final HiDataBaseUtil db;

	public HiMessageContext(HiMessage msg, HiDataBaseUtil db) {
		this.msg = msg;
		this.db = db;
	}

	public HiMessage getCurrentMsg() {
		return msg;
	}

	public HiDataBaseUtil getDataBaseUtil() {
		return db;
	}
}
