/*
 * Tests the worker entry point by calling Slave.main with the arguments of each mode, then
 * checking the files it writes and the text it prints. Before each test, System.out and System.err
 * are swapped for in-memory buffers, and after it the originals are restored, so printed words,
 * totals and error reports can be compared as strings. Inputs are created in a JUnit temporary
 * folder. Outputs named by a bare file name land in the working folder, so their tests delete them
 * in finally blocks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each worker through Slave.main on small files in a temporary folder.
 */
public class SlaveTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit 4 makes a new test instance per test method, so these buffers start empty for each
	 * test.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final ByteArrayOutputStream err = new ByteArrayOutputStream();
	/**
	 * Kept so restoreOutput can put the real streams back; otherwise later tests would print into
	 * a discarded buffer.
	 */
	private PrintStream originalOut;
	private PrintStream originalErr;

	@Before
	public void captureOutput() {
		this.originalOut = System.out;
		this.originalErr = System.err;
		System.setOut(new PrintStream(this.out, true));
		System.setErr(new PrintStream(this.err, true));
	}

	@After
	public void restoreOutput() {
		System.setOut(this.originalOut);
		System.setErr(this.originalErr);
	}

	/**
	 * Creates parent folders first, so nested names such as "in/sub/three.txt" work, and returns
	 * the path as a string ready for an argument array.
	 */
	private String write(String name, String content) throws IOException {
		File file = new File(this.folder.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), content);
		return file.getPath();
	}

	private List<String> lines(File file) throws IOException {
		return Files.readAllLines(file.toPath());
	}

	/**
	 * Sorts in place and returns the same list, because map and concatenate output order is not
	 * checked, only the lines present.
	 */
	private List<String> sorted(List<String> lines) {
		Collections.sort(lines);
		return lines;
	}

	@Test
	public void mapCountsWordsAndPrintsEachOnceToABareFileName() throws IOException {
		// A bare name is written in the working folder (target/ under Maven).
		File map = new File("map-test.txt");
		try {
			// The split holds the words a, b, a, c, a, b across a tab, a newline and a blank line,
			// giving "a 3", "b 2" and "c 1".
			Slave.main(new String[] { "map", write("split.txt", "a b\ta\n\nc a b"), map.getPath() });

			assertEquals(Arrays.asList("a 3", "b 2", "c 1"), sorted(lines(map)));
			// Splitting on \R accepts any line separator, and one printed line per distinct word
			// is expected.
			assertEquals(Arrays.asList("a", "b", "c"),
					sorted(new ArrayList<>(Arrays.asList(this.out.toString().split("\\R")))));

			// A byte the charset can't decode must not end the split.
			File odd = new File(this.folder.getRoot(), "odd.txt");
			Files.write(odd.toPath(), new byte[] { (byte) 0xff, ' ', 'a' });
			// This run overwrites the same map file, so the check below sees only this split's
			// counts.
			Slave.main(new String[] { "map", odd.getPath(), map.getPath() });
			assertTrue(lines(map).contains("a 1"));
		} finally {
			map.delete();
		}
	}

	@Test
	public void shuffleGathersTheKeyFromEveryMapFileIntoMissingFolders() throws IOException {
		File reduce = new File(this.folder.getRoot(), "new/dir/reduce.txt");
		// For key "a", m1 gives 2 and m2 gives 3, in argument order; the "b" lines are left out.
		Slave.main(new String[] { "shuffle", "a", reduce.getPath(), write("m1.txt", "a 2\nb 7\n"),
				write("m2.txt", "b 1\na 3\n") });

		assertEquals(Arrays.asList("2", "3"), lines(reduce));
	}

	@Test
	public void reducePrintsTheTotal() throws IOException {
		// The total is 4 - 3 + 10 = 11.
		Slave.main(new String[] { "reduce", write("reduce.txt", "4\n-3\n10\n") });

		assertEquals("11", this.out.toString().trim());
		// A missing reduce file comes out as UncheckedIOException, not a checked one.
		assertThrows(UncheckedIOException.class,
				() -> Slave.main(new String[] { "reduce", "missing.txt" }));
	}

	@Test
	public void concatenateGathersTheFilesOfTheFolderAndSkipsSubfolders() throws IOException {
		write("in/one.txt", "1\n2\n");
		write("in/two.txt", "-5\n");
		// A file in a subfolder must not be read, so "9" is absent from the expected lines.
		write("in/sub/three.txt", "9\n");
		File target = new File("concatenate-test.txt");
		try {
			Slave.main(new String[] { "concatenate", new File(this.folder.getRoot(), "in").getPath(),
					target.getPath() });

			assertEquals(Arrays.asList("-5", "1", "2"), sorted(lines(target)));
		} finally {
			target.delete();
		}
	}

	@Test
	public void badArgumentsRaiseAnIOException() {
		// Each call is matched by index to the message expected in messages.
		String[][] calls = { { "sort", "a" }, { "shuffle", "a", "reduce.txt" } };
		String[] messages = { "Error : unknown mode 'sort'",
				"Error : Slave process called with not enough arguments" };
		for (int i = 0; i < calls.length; i++) {
			try {
				Slave.main(calls[i]);
				fail("no exception for " + Arrays.toString(calls[i]));
			} catch (IOException e) {
				assertEquals(messages[i], e.getMessage());
			}
		}
	}

	@Test
	public void shuffleReportsAnOddMapFileAndKeepsTheOthersInABareFileName() throws IOException {
		File reduce = new File("shuffle-test.txt");
		try {
			// The final line "b" of odd.txt has no count; the error goes to stderr, yet the
			// earlier "a 1" and good.txt's "a 4" both still reach the reduce file.
			Slave.main(new String[] { "shuffle", "a", reduce.getPath(), write("odd.txt", "a 1\nb"),
					write("good.txt", "a 4\n") });

			assertTrue(this.err.toString().contains("Error : map file incorrectly encoded"));
			assertEquals(Arrays.asList("1", "4"), lines(reduce));
		} finally {
			reduce.delete();
		}
	}
}
