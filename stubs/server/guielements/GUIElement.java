/*
 * Stand-in for the alarm server that loads this plug-in: one element of a plug-in's settings form,
 * holding the value that the user entered.
 */
package server.guielements;

import java.io.Serializable;

public abstract class GUIElement implements Serializable {

	private static final long serialVersionUID = 1L;

	protected final String name;
	protected final String description;
	protected final int position;
	private Object value;

	protected GUIElement(String name, String description, int position) {
		this.name = name;
		this.description = description;
		this.position = position;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
