/*
 * Stand-in for the alarm server that loads this plug-in: a text area on a plug-in's settings form.
 */
package server.guielements;

public class Textarea extends GUIElement {

	private static final long serialVersionUID = 1L;

	public Textarea(String name, String description, int position) {
		super(name, description, position);
	}
}
