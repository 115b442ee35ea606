/*
 * Runs one plug-in over a single alarm from the command line, standing in for the alarm server. It
 * prints the plug-in's metadata, builds its settings from the arguments, and hands them over
 * before calling run. Subject and message are read back from the same AlarmData afterwards, with
 * any errors the plug-in recorded.
 */
package torratro;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import server.AlarmData;
import server.guielements.Checkbox;
import server.guielements.GUIElement;
import server.guielements.Textarea;

/**
 * Does the alarm server's part for one alarm. Arguments: rules file, subject, message, then
 * optionally "regex" and "clean" to tick those checkboxes.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Torratro plugin = new Torratro();
		System.out.println("Plugin: " + plugin + " " + plugin.getCurrentVersion() + " von " + plugin.getAuthor());
		System.out.println("Beschreibung: " + plugin.getDescription());
		System.out.println("Timeout: " + plugin.getTimeOut() + " ms");
		System.out.println("Icons: " + plugin.getIcon16().getIconWidth() + "x" + plugin.getIcon16().getIconHeight()
				+ ", " + plugin.getIcon48().getIconWidth() + "x" + plugin.getIcon48().getIconHeight());

		// Needs at least three arguments; with exactly three the option list is empty. For
		// "rules.txt S M clean" it is [clean], so regex is false and clean is true.
		List<String> options = Arrays.asList(args).subList(3, args.length);
		Map<String, GUIElement> settings = new HashMap<String, GUIElement>();
		settings.put("replaceArea", new Textarea("Ersetzungsregeln", "", 3));
		// The whole rules file, decoded as UTF-8, becomes the text area's value.
		settings.get("replaceArea").setValue(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
		for (String option : new String[] { "regex", "clean" }) {
			settings.put(option, new Checkbox(option, "", 3));
			// The value is a Boolean, as a Checkbox holds.
			settings.get(option).setValue(options.contains(option));
		}
		// The keys handed here replace the plug-in's own elements of the same key.
		plugin.putPluginData(settings);

		AlarmData alarmData = new AlarmData(new Hashtable<>(), new Date());
		alarmData.setSubject(args[1]);
		alarmData.setPluginMessage(args[2]);
		// The returned AlarmData is not used; the lines below read the object passed in.
		plugin.run(alarmData);

		System.out.println("Betreff: " + alarmData.getSubject());
		System.out.println("Alarmtext: " + alarmData.getPluginMessage());
		// Errors print in the order they were added.
		for (Map.Entry<String, String> error : alarmData.getPluginErrors().entrySet())
			System.out.println("Fehler: " + error.getKey() + ": " + error.getValue());
	}
}
