package torratro;

import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import server.AlarmData;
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
		this.tmod.putPluginData(map);
		
	}

	/**
	 * Test method for {@link torratro.Torratro#run(server.AlarmData)}.
	 */
	@Test
	public void testRunAlarmData() {
		AlarmData aData = new AlarmData(new Hashtable<>(), new Date());
		// Applied in order, the rules turn this into "Brand! in Hauptstraße 23".
		aData.setPluginMessage("Brd;\\ in Hauptstr 23 EOF\\");
		try {
			this.tmod.run(aData);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
