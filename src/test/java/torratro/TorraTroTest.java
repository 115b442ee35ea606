/*
 * JUnit tests for Torratro, a text rewriter driven by a map of GUI elements handed to
 * putPluginData, with rules under "replaceArea" and optional checkboxes. Before each test, setUp
 * installs one rule set. The run helper replaces it with per-test rules and then calls run on a
 * fresh AlarmData. Assertions check the rewritten subject and plugin message, the reported rule
 * errors and the icon sizes.
 */
package torratro;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import server.AlarmData;
import server.guielements.Checkbox;
import server.guielements.GUIElement;
import server.guielements.Textarea;

public class TorraTroTest {
	
	Torratro tmod;

	@Before
	public void setUp() throws Exception {
		this.tmod = new Torratro();
				
		Map<String, GUIElement> map = new HashMap<String, GUIElement>();
		GUIElement replaceArea = new Textarea("", "", 3);
		
		// After Java unescaping the rules read Brd\;;Brand, EOF\\;, \;;_, \\;! and str;straße,
		// covering escaped separators, an escaped backslash and a deletion.
		replaceArea.setValue("Brd\\;;Brand\n" +
				"EOF\\\\;\n" +
				"\\;;_\n" +
				"\\\\;!\n" +
				"str;straße");
		
		map.put("replaceArea", replaceArea);
		// The map must be handed over before run, since run reads its rules from it.
		this.tmod.putPluginData(map);
		
	}

	/**
	 * Test method for {@link torratro.Torratro#run(server.AlarmData)}.
	 */
	@Test
	public void testRunAlarmData() throws Exception {
		AlarmData aData = new AlarmData(new Hashtable<>(), new Date());
		// Applied in order, the rules turn this into "Brand! in Hauptstraße 23".
		aData.setPluginMessage("Brd;\\ in Hauptstr 23 EOF\\");
		this.tmod.run(aData);
		assertEquals("Brand! in Hauptstraße 23", aData.getPluginMessage());
	}

	/** Hands the rules, and ticks the checkbox under the given key, as the server does, then runs. */
	private AlarmData run(String rules, String checkbox, String subject, String message) throws Exception {
		Map<String, GUIElement> map = new HashMap<String, GUIElement>();
		map.put("replaceArea", new Textarea("", "", 3));
		map.get("replaceArea").setValue(rules);
		// A null key adds no checkbox, so the rules run in plain literal mode.
		if (checkbox != null) {
			map.put(checkbox, new Checkbox("", "", 3));
			map.get(checkbox).setValue(Boolean.TRUE);
		}
		this.tmod.putPluginData(map);
		AlarmData aData = new AlarmData(new Hashtable<>(), new Date());
		aData.setSubject(subject);
		aData.setPluginMessage(message);
		return this.tmod.run(aData);
	}

	@Test
	public void testLiteralRulesRewriteSubjectAndBreakLines() throws Exception {
		// The Java string holds backslash-n as the replacement, and the result shows it becoming a
		// real line break; the subject is rewritten too.
		AlarmData aData = run("Brd;Brand\n - ;\\n", null, "Einsatz Brd", "Brd - Hauptstr 23");
		assertEquals("Einsatz Brand", aData.getSubject());
		assertEquals("Brand\nHauptstr 23", aData.getPluginMessage());
	}

	@Test
	public void testRegexRules() throws Exception {
		// With "regex" ticked, $1 refers to the captured group, so "14 Uhr" becomes "14:00".
		AlarmData aData = run("(\\d+) Uhr;$1:00", "regex", "", "Alarm um 14 Uhr");
		assertEquals("Alarm um 14:00", aData.getPluginMessage());
	}

	@Test
	public void testFaultyRulesAreReportedAndOthersApply() throws Exception {
		// "kaputt" has no separator and "(Brd" is an unclosed group, yet the third rule still
		// applies.
		AlarmData aData = run("kaputt\n(Brd;x\nBrd;Brand", "regex", "", "Brd in Hauptstr 23");
		// Comparing keys as a list also checks the order of the error map.
		assertEquals(Arrays.asList("Textersetzung - 1", "Textersetzung - 2"),
				new ArrayList<String>(aData.getPluginErrors().keySet()));
		assertEquals("Brand in Hauptstr 23", aData.getPluginMessage());
	}

	@Test
	public void testCleanDropsRepeatedPairsAndWords() throws Exception {
		// Empty rules isolate the clean option, and each line is cleaned on its own.
		AlarmData aData = run("", "clean", "", "Feuer Wald Feuer Wald 23\nRTW RTW 2");
		assertEquals("Feuer Wald 23\nRTW 2", aData.getPluginMessage());
	}

	@Test
	public void testIcons() {
		assertEquals(16, this.tmod.getIcon16().getIconWidth());
		assertEquals(16, this.tmod.getIcon16().getIconHeight());
		assertEquals(48, this.tmod.getIcon48().getIconWidth());
		assertEquals(48, this.tmod.getIcon48().getIconHeight());
	}

}
