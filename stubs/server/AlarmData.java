/*
 * Stand-in for the alarm server that loads this plug-in: the alarm that it hands from plug-in to
 * plug-in, with only the members that the plug-in and its test use.
 */
package server;

import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

public class AlarmData {

	private final Hashtable<String, String> parameters;
	private final Date date;
	private String pluginMessage = "";
	private String subject = "";
	private final Map<String, String> pluginErrors = new LinkedHashMap<String, String>();

	public AlarmData(Hashtable<String, String> parameters, Date date) {
		this.parameters = parameters;
		this.date = date;
	}

	public String getPluginMessage() {
		return pluginMessage;
	}

	public void setPluginMessage(String pluginMessage) {
		this.pluginMessage = pluginMessage;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void addPluginError(String key, String text) {
		pluginErrors.put(key, text);
	}

	/** The errors in the order they were added. */
	public Map<String, String> getPluginErrors() {
		return pluginErrors;
	}
}
