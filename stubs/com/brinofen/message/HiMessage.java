// Stands in for the platform's class: a message, here its body alone.
package com.brinofen.message;

public class HiMessage {
	private final HiETF body = HiETFFactory.createETF();

	public HiETF getETFBody() {
		return body;
	}
}
