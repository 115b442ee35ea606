/*
 * Stand-in for the alarm server that loads this plug-in: a checkbox on a plug-in's settings form;
 * its value is a Boolean.
 */
package server.guielements;

public class Checkbox extends GUIElement {

	private static final long serialVersionUID = 1L;

	public Checkbox(String name, String description, int position) {
		super(name, description, position);
	}
}
