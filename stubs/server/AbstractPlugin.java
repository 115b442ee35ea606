/*
 * Stand-in for the alarm server that loads this plug-in: the base class it expects of a plug-in,
 * with only the members that the plug-in and its test use.
 */
package server;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

import server.guielements.GUIElement;

public abstract class AbstractPlugin implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The plug-in's settings form elements by key; the host fills in the user's values. */
	protected Map<String, GUIElement> pluginData = new HashMap<String, GUIElement>();

	protected transient Logger logger = Logger.getLogger(getClass());

	/**
	 * Hands over the user's settings; an element that is not handed keeps the plug-in's own.
	 */
	public void putPluginData(Map<String, GUIElement> data) {
		pluginData.putAll(data);
	}

	public abstract AlarmData run(AlarmData alarmData) throws Exception;

	public abstract int getTimeOut();

	public abstract String getDescription();

	public abstract String getCurrentVersion();

	public abstract String getAuthor();

	public abstract ImageIcon getIcon48();

	public abstract ImageIcon getIcon16();
}
