import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

/**
 * Reads the words of one file in file order, a word being a run of characters between whitespace.
 */
public class WordReader {
	private final Scanner scanner;

	public WordReader(String filepath) {
		Scanner scanner;
		try {
			scanner = new Scanner(new File(filepath));
		} catch (FileNotFoundException e) {
			// A file that cannot be opened is reported and reads as no words.
			e.printStackTrace();
			scanner = new Scanner("");
		}
		this.scanner = scanner;
	}

	public WordReader(File file) throws FileNotFoundException {
		this.scanner = new Scanner(file);
	}

	public boolean hasNext() {
		return this.scanner.hasNext();
	}

	public String next() {
		return this.scanner.next();
	}

	public void close() {
		this.scanner.close();
	}
}
