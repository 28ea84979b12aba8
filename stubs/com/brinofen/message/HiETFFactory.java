// Stand-in for the platform's class of the same name: makes message trees.
package com.brinofen.message;

public class HiETFFactory {
	public static HiETF createETF() {
		return new HiETF("ROOT");
	}
}
