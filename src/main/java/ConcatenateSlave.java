/*
 * Gathers integers from every regular file directly inside a source directory and writes them, one
 * per line, into a single target file. start fills the shared values list completely before
 * writeValues copies it to disk, so the output follows the order listFiles returns, then token
 * order within each file. Subdirectories are skipped, not descended into.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class ConcatenateSlave implements SlaveInterface {
	private final String sourceDirectory;
	private final String targetFilePath;

	private final List<Integer> values;

	public ConcatenateSlave(String sourceDirectory, String targetFilePath) {
		System.err.println("Concatenate slave launched");

		this.sourceDirectory = sourceDirectory;
		this.targetFilePath = targetFilePath;

		this.values = new ArrayList<Integer>();
	}

	@Override
	public void start() {
		readValues();
		writeValues();
	}

	private void readValues() {
		File folder = new File(sourceDirectory);
		File[] files = folder.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read, so that case
		// aborts the run instead of producing an empty target file.
		if (files == null) {
			throw new UncheckedIOException(
					new IOException("Error : '" + sourceDirectory + "' is not a directory"));
		}
		for (final File fileEntry : files) {
			if (fileEntry.isFile()) {
				try {
					readValues(fileEntry);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void readValues(File file) throws IOException {
		WordReader reader = new WordReader(file);

		while (reader.hasNext()) {
			int value = Integer.parseInt(reader.next());

			this.values.add(value);
		}
		reader.close();
	}

	private void writeValues() {
		PrintWriter writer = null;
		try {
			File file = new File(this.targetFilePath);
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
