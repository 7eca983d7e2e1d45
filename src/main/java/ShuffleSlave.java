/*
 * Collects, for one key, the values paired with it across several map files and writes them one
 * per line to the reduce file. Each map file is read as alternating key and integer tokens, and
 * only pairs whose key equals reduceKey are kept, in argument order. A map file that fails is
 * reported and skipped, so the others still contribute.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class ShuffleSlave implements SlaveInterface {
	private final String reduceKey;
	private final String reduceFilepath;
	private final String[] mapFilepaths;

	private final List<Integer> values;

	public ShuffleSlave(String key, String reduceFilepath, String... mapFilepaths) {
		System.err.println("Shuffle slave launched");

		this.reduceKey = key;
		this.reduceFilepath = reduceFilepath;
		this.mapFilepaths = mapFilepaths;

		this.values = new ArrayList<Integer>();
	}

	@Override
	public void start() {
		readValues();
		writeValues();
	}

	private void readValues() {
		for (String filepath : mapFilepaths) {
			try {
				readValuesFromKeyFile(filepath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void readValuesFromKeyFile(String filepath) throws IOException {
		WordReader reader = new WordReader(filepath);

		while (reader.hasNext()) {
			String key = reader.next();
			// A key with no value after it means the pairs are misaligned, so the file is
			// rejected; values already taken from earlier pairs in it stay in the list.
			if (!reader.hasNext()) {
				reader.close();
				throw new IOException("Error : map file incorrectly encoded");
			}

			int value = Integer.parseInt(reader.next());

			if (this.reduceKey.equals(key)) {
				this.values.add(value);
			}
		}
		reader.close();
	}

	private void writeValues() {
		PrintWriter writer = null;
		try {
			File file = new File(this.reduceFilepath);
			file.getAbsoluteFile().getParentFile().mkdirs();

			writer = new PrintWriter(file);

			for (int value : this.values) {
				writer.println(value);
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
