import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.util.Scanner;

/**
 * Reads the words of one file in file order, a word being a run of characters between whitespace.
 * Bytes that the default charset can't decode are read as U+FFFD instead of ending the file.
 */
public class WordReader {
	private final Scanner scanner;

	public WordReader(String filepath) {
		try {
			this.scanner = new Scanner(new FileInputStream(filepath));
		} catch (FileNotFoundException e) {
			// A file that cannot be opened stops the worker, as its callers take no checked exception.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Unlike the path constructor, a file that can't be opened reaches the caller here as a
	 * checked exception.
	 */
	public WordReader(File file) throws FileNotFoundException {
		this.scanner = new Scanner(new FileInputStream(file));
	}

	public boolean hasNext() {
		return this.scanner.hasNext();
	}

	public String next() {
		return this.scanner.next();
	}

	/**
	 * Closing the scanner also closes the file stream it reads.
	 */
	public void close() {
		this.scanner.close();
	}
}
