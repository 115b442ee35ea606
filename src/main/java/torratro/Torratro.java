package torratro;

import java.util.StringTokenizer;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

import server.AbstractPlugin;
import server.AlarmData;
import server.guielements.Checkbox;
import server.guielements.Label;
import server.guielements.Textarea;

/**
 * Plugin that applies line-based "search;replace" rules to the alarm message and subject, then
 * optionally collapses repeated words in the message.
 */
public class Torratro extends AbstractPlugin {

	private static final long serialVersionUID = 1L;

	/**
	 * The keys registered here are the ones run() reads, so renaming one means changing both
	 * places.
	 */
	public Torratro() {
		pluginData.put("declaration1", new Label(
				"Jede Ersetzungregel in eine Zeile.<br>Das zu suchende Wort und das zu ersetzende Wort durch <b>;</b> trennen.<br>" +
				"<br>Falls das Zeichen <b>;</b> oder <b>\\</b> in eine Ersetzungregel integriert werden soll,<br> " +
				"muss diesem das Zeichen <b>\\</b> voran gestellt werden" +
				"<br>Beispiel: <br>" +
				"<ul><li>Höhe\\;Breite;Höhe_Breite ersetzt Höhe\\;Breite durch Höhe_Breite</li>" +
				"<li>C:\\\\dir123;C:\\\\dir456 ersetzt C:\\dir123 durch C:\\dir456</li></ul><br>" +
				"Falls ein Wort gelöscht werden soll, Eintrag nach <b>;</b> leer lassen<br><br>" +
				"Regeln werden auch auf den Betreff angewendet", "", 0));
		pluginData.put("replaceArea", new Textarea("Ersetzungsregeln",
				"Je eine Regel pro Zeile. Wort das zu ersetzen ist und das Wort das eingesetzt werden soll durch \';\' trennen. Zum löschen kein weiteres Wort nach ; eintragen",
				3));
		pluginData.put("regex", new Checkbox("Reguläre Ausdrücke",
				"Ob reguläre Ausdrücke verwendet werden sollen oder nicht", 3));
		pluginData.put("clean", new Checkbox("Text sinnvoll kürzen",
				"Ob gleiche, nacheinander folgende Wörter gelöscht werden", 4));

	}

	@Override
	public AlarmData run(AlarmData alarmData) throws Exception {

		logger = Logger.getLogger(getClass());

		logger.debug("Textmodplugin gestartet");

		String replaceRules = (String) this.pluginData.get("replaceArea").getValue();
		// An unset checkbox counts as literal (non-regex) matching.
		boolean regex = false;
		if (this.pluginData.get("regex").getValue() != null)
			regex = (Boolean) this.pluginData.get("regex").getValue();

		String aText = alarmData.getPluginMessage();
		String aSubject = alarmData.getSubject();

		if (regex)
			logger.debug("Interpretiere Regel als regulären Ausdruck");

		// With no rules the text is left as is, but the clean step below still runs.
		if (replaceRules != null && !replaceRules.equals("")) {

			logger.debug("Alarmtext: " + aText);
			logger.debug("Betreff: " + aSubject);

			// Runs of CR/LF count as one break, so CRLF input and blank lines produce no empty
			// rules.
			String[] replaceRulesSplit = replaceRules.split("[\\r\\n]+");

			// Numbers each failed rule so every error entry gets its own key.
			int errorcounter = 1;

			/*
			 * Schleife über die Regeln
			 */
			for (String replaceRule : replaceRulesSplit) {

				// A failing rule is only reported; later rules still run on the text produced by
				// the earlier ones.
				try {

					logger.trace("ReplaceRule: " + replaceRule);

					String searchWord;
					// The loop below moves to the first ';' not escaped by a single backslash.
					// Examples: Brd\;;Brand gives 5, EOF\\;x gives 5, \\;! gives 2. With no ';'
					// the index stays -1 and the substring below throws, which is reported as a
					// rule error.
					int semindex = replaceRule.indexOf(";");

					/*
					 * Ermitteln des Index des ; innerhalb der Textersetzungsregel
					 * um das zu ersetzende Wort von dem einzusetzenden Wort zu
					 * trennen Beispiel: Regel lautet: Brd;Brand --> Die
					 * Zeichenkette bis zum ; Trennzeichen ist das zu ersetzende
					 * Wort --> Brd. Nun ist es egal, ob das Zeichen bei der
					 * nächsten Stelle kommt: "Brand;" oder ;Brand" oder
					 * "Brd;Brand" ; kommt nur noch einmal in der Zeichenkette
					 * vor --> Ersetzungsregel
					 */

					while (semindex > 0
							&& replaceRule.charAt(semindex - 1) == '\\') {

						/*
						 * ; Zeichen soll durch \; Text ins Replacewort
						 * aufgenommen werden Beispiel:
						 * "Hoehe\\;Breite;Hoehe_Breite" Bei dieser Regel soll
						 * Hoehe;Breite durch Hoehe_Breite ersetzt werden. Also
						 * muss geschaut werden, ob das ; Zeichen zum suchen
						 * oder ersetzen verwendet werden soll
						 */

						try {
							/*
							 * Wenn wir vor dem Zeichen noch 2 Rückwärtsschräg
							 * haben, dann ist das ; indirekt mitgemeint und es
							 * ist ein neues ;
							 */

							if (replaceRule.charAt(semindex - 2) == '\\'
									&& replaceRule.charAt(semindex - 3) != '\\')
								break;
							/*
							 * Index des nächsten ; Zeichens suchen
							 */
							semindex = replaceRule.indexOf(";", semindex + 1);

						} catch (IndexOutOfBoundsException ex) {
							/*
							 * Wenn semindex gleich 2 ist, dann kommt in der
							 * Regel zuerst ein ";" direkt hintereinander
							 * Beispiel: "\\;;____" Nun entsteht beim
							 * replaceRule.charAt(semindex-2) eiune
							 * IndexOutOfBoundsException. Also so behandeln als
							 * ob das was gefunden wurde
							 */
							if (semindex != 2)
								semindex = replaceRule
										.indexOf(";", semindex + 1);
							else
								break;
						}
					}

					searchWord = replaceRule.substring(0, semindex);

					/*
					 * In einer Textersetzungsregel muss das Zeichen ; durch
					 * \; erstzt werden. Dadurch wird im Text ein neues
					 * Zeichen in die Regel gebracht Nun können wir aber
					 * eigentlich der Regel ja ein \ beifügen, um damit
					 * beispielsweise ein C:\\Programme zu bekommen. Dies kann
					 * aber nur erreicht werden, wenn wir uns eines neuen
					 * Anstriches bedienen: \\ Beispiel: Die Regel lautet:
					 * C:\\Programme;D:\\Einstellungen Dann wird aus dem
					 * \\Programme laut Textersetzungsregel ein \Programme.
					 * Dies wollen wir mit einem Ersatzwort nun auch
					 * berücksichtigen
					 */

					searchWord = searchWord.replace("\\;", ";");
					// \; is unescaped before \\, so EOF\\ becomes EOF\.
					searchWord = searchWord.replace("\\\\", "\\");

					logger.trace("Gesuchtes Wort: " + searchWord);

					// Everything after the separator, including further ';', is the replacement;
					// an empty replacement deletes the search word.
					String replaceWord = replaceRule.substring(semindex + 1);

					/*
					 * Gleiches Vorgehen nun nochmal, da nun möglicherweise auch
					 * dort ungewollt vereinbarte ; oder \ Zeichen nehmen.
					 * Außerdem \n extra abfragen und wenn das vorkommt, soll
					 * ein Zeilenumbruch eingesetzt werden
					 */

					replaceWord = replaceWord.replace("\\;", ";");
					replaceWord = replaceWord.replace("\\\\", "\\");
					// A literal \n in the replacement becomes a line break; the search word gets
					// no such handling.
					replaceWord = replaceWord.replace("\\n", "\n");

					logger.trace("Replace Wort: " + replaceWord);

					/*
					 * Bei regulären Ausdrücken String.replaceAll, sonst
					 * String.replace verwenden
					 */

					if (regex) {
						// The search word is a regex pattern and '$' or '\' in the replacement are
						// special; an invalid pattern throws and ends up as a rule error. Trimming
						// after every rule removes the space left by deleting a trailing word.
						aText = aText.replaceAll(searchWord, replaceWord).trim();
						aSubject = aSubject.replaceAll(searchWord, replaceWord)
								.trim();
					} else {
						// Literal mode replaces every occurrence, with no pattern syntax.
						aText = aText.replace(searchWord, replaceWord).trim();
						aSubject = aSubject.replace(searchWord, replaceWord)
								.trim();
					}

					logger.debug("Neuer Alarmtext: " + aText);
					logger.debug("Neure Betreff: " + aSubject);

				} catch (Exception ex) {
					alarmData.addPluginError("Textersetzung - "
							+ errorcounter++, "Fehler in Ersetzungsregel: "
							+ replaceRule + " - Regel konnte nicht angewandt werden");
					logger.error("Fehler in Ersetzungsregel: " + replaceRule
							+ " - Regel konnte nicht angewandt werden");
				}
			}
		} else {
			logger.debug("Keine Regeln konfiguriert!");
		}

		// The two-word pass runs first, then single words.
		if (pluginData.containsKey("clean")
				&& Boolean.TRUE.equals(pluginData.get("clean").getValue())) {
			logger.debug("Alarmtext wird sinnvoll gekürzt...");
			// alarmText von mehrmals enthaltenen Sequenzen
			// 2-Wort-Sequenzen
			aText = cleanText(aText, 2);
			// 1-Wort-Sequenzen
			aText = cleanText(aText, 1);
			logger.info("Gekürzter Alarmtext: " + aText);
		}

		alarmData.setPluginMessage(aText);

		alarmData.setSubject(aSubject);

		logger.debug("Textmodplugin fertig");
		return alarmData;
	}

	/**
	 * Entfernt direkt aufeinanderfolgende gleiche Wörter bzw. Wortpaare
	 */
	private static String cleanText(String aText, int nbrOfEquality) {

		StringTokenizer tokenizerLine = new StringTokenizer(aText, "\n\r");
		StringBuffer buf = new StringBuffer();

		while (tokenizerLine.hasMoreTokens()) {

			StringTokenizer wordTokenizer = new StringTokenizer(
					tokenizerLine.nextToken(), " \t");

			String word;

			// countTokens() is read before any token is consumed, so the array fits the line
			// exactly.
			String[] words = new String[wordTokenizer.countTokens()];
			int i = 0;

			while (wordTokenizer.hasMoreTokens()) {
				words[i++] = wordTokenizer.nextToken();
			}

			for (int position = 0; position < words.length; position++) {
				word = words[position];

				if (position != 0) {
					// wenn letztes wort = aktuelles wort => überspringen

					switch (nbrOfEquality) {

					// Any count other than 2 is handled as a one-word comparison.
					default:
						// 1-Wort-Sequenz

						if (word.equals(words[position - 1])) {

							continue;

						}
						break;

					case 2:
						// 2-Wort-Sequenz
						if (position + 2 < words.length) {

							String firstPair = words[position - 1] + " " + word;
							String secondPair = words[position + 1] + " " + words[position + 2];

							if (firstPair.equals(secondPair)) {
								// Skips the current word and the next one, so one copy of the
								// repeated pair remains.
								position++;
								continue;
							}
						}
						break;
					}
				}

				buf.append(word);

				if (position != words.length - 1)
					buf.append(" ");
			}

			// Line breaks go only between lines, so the result has none at the end.
			if (tokenizerLine.hasMoreTokens())
				buf.append("\n");

		}

		return buf.toString();

	}

	@Override
	public int getTimeOut() {
		return 10000;
	}

	@Override
	public String getDescription() {
		return "Textersetzungsplugin zum löschen und ersetzen von Wörtern im Alarmtext";
	}

	@Override
	public String getCurrentVersion() {
		return "1.3";
	}

	@Override
	public String getAuthor() {
		return "examplesoft";
	}

	@Override
	public ImageIcon getIcon48() {
		return new ImageIcon(getClass().getResource("/torratro/logo-48.png"));

	}

	@Override
	public ImageIcon getIcon16() {
		return new ImageIcon(getClass().getResource("/torratro/logo-16.png"));
	}

	@Override
	public String toString() {
		return "Textersetzung";
	}

}
