/*
 * Reads integers from one file and prints their sum on standard output; readValues must fill the
 * list before reduce adds it up.
 */
import java.util.ArrayList;
import java.util.List;

public class ReduceSlave implements SlaveInterface {
	private final String filepath;

	private final List<Integer> values;

	public ReduceSlave(String filepath) {
		System.err.println("Reduce slave launched");

		this.filepath = filepath;

		this.values = new ArrayList<Integer>();
	}

	@Override
	public void start() {
		readValues();
		reduce();
	}

	private void readValues() {
		WordReader reader = new WordReader(filepath);

		while (reader.hasNext()) {
			int value = Integer.parseInt(reader.next());

			this.values.add(value);
		}
		reader.close();
	}

	private void reduce() {
		// The sum is an int, so it wraps on overflow; an empty file prints 0.
		int count = 0;
		for (int c : this.values) {
			count += c;
		}

		System.out.println(count);
	}
}
