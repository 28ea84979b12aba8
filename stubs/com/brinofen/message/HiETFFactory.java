// Stands in for the platform's class: makes message trees.
package com.brinofen.message;

public class HiETFFactory {
	public static HiETF createETF() {
		return new HiETF("ROOT");
	}
}
