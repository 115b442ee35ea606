/*
 * Stand-in for the alarm server that loads this plug-in: a text shown on a plug-in's settings form.
 */
package server.guielements;

public class Label extends GUIElement {

	private static final long serialVersionUID = 1L;

	public Label(String name, String description, int position) {
		super(name, description, position);
	}
}
