/*
 * Counts how often each token occurs in one split file, writes one "word count" line per distinct
 * token to the map file, then prints each distinct token on standard output. countWords must fill
 * the map before writeCount and printKeys read it, and both walk a HashMap, so line order is
 * unspecified.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

public class MapSlave implements SlaveInterface {
	private final String splitFilepath;
	private final String mapFilepath;

	private final Map<String, Integer> wordCount;

	public MapSlave(String splitFilepath, String mapFilepath) {
		System.err.println("Map slave launched");

		this.splitFilepath = splitFilepath;
		this.mapFilepath = mapFilepath;

		this.wordCount = new HashMap<String, Integer>();
	}

	@Override
	public void start() {
		countWords();
		writeCount();
		printKeys();
	}

	private void countWords() {
		WordReader reader = new WordReader(this.splitFilepath);
		while (reader.hasNext()) {
			String word = reader.next();

			// For the input "a a", the first token stores 1 and the second replaces it with 1 + 1,
			// leaving a count of 2.
			if (this.wordCount.containsKey(word)) {
				int count = this.wordCount.get(word);
				this.wordCount.put(word, count + 1);
			} else {
				this.wordCount.put(word, 1);
			}
		}
		reader.close();
	}

	// Print each key on standard output
	private void printKeys() {
		for (Map.Entry<String, Integer> e : this.wordCount.entrySet()) {
			System.out.println(e.getKey());
		}
	}

	private void writeCount() {
		PrintWriter writer = null;
		try {
			File file = new File(this.mapFilepath);
			// getAbsoluteFile gives a bare file name a parent directory, so getParentFile does not
			// return null before mkdirs.
			file.getAbsoluteFile().getParentFile().mkdirs();

			writer = new PrintWriter(file);
			for (Map.Entry<String, Integer> e : this.wordCount.entrySet()) {
				writer.println(e.getKey() + " " + e.getValue());
			}
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}

	}
}
