// Stands in for the platform's class: a tree of named nodes with values.
package com.brinofen.message;

import java.util.ArrayList;
import java.util.List;

public class HiETF {
	private final String name;
	private String value;
	private final List children = new ArrayList();

	HiETF(String name) {
		this.name = name;
	}

	private HiETF getChild(String childName) {
		for (Object child : children) {
			if (((HiETF) child).name.equals(childName)) {
				return (HiETF) child;
			}
		}
		return null;
	}

	public String getChildValue(String childName) {
		HiETF child = getChild(childName);
		return child == null ? null : child.value;
	}

	public void setChildValue(String childName, String childValue) {
		HiETF child = getChild(childName);
		if (child == null) {
			child = addNode(childName);
		}
		child.value = childValue;
	}

	public HiETF addNode(String childName) {
		return appendNode(new HiETF(childName));
	}

	public HiETF appendNode(HiETF child) {
		children.add(child);
		return child;
	}

	public List getChildNodes() {
		return children;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("<").append(name).append('>');
		if (value != null) {
			sb.append(value);
		}
		for (Object child : children) {
			sb.append(child);
		}
		return sb.append("</").append(name).append('>').toString();
	}
}
