/*
 * Entry point that picks a worker by the first argument, builds it from the remaining arguments
 * and runs it.
 */
import java.io.IOException;
import java.util.Arrays;

public final class Slave {
	public static void main(String[] args) throws IOException {
		SlaveInterface slave = null;
		try {
			String mode = args[0];
			switch (mode) {
			case "map":
				slave = new MapSlave(args[1], args[2]);
				break;
			case "reduce":
				slave = new ReduceSlave(args[1]);
				break;
			case "concatenate":
				slave = new ConcatenateSlave(args[1], args[2]);
				break;
			case "shuffle":
				// Shuffle needs a key, a reduce file and at least one map file; the fourth
				// argument onward becomes the map file list.
				if (args.length < 4) {
					throw new IOException("Error : Slave process called with not enough arguments");
				}
				slave = new ShuffleSlave(args[1], args[2], Arrays.copyOfRange(args, 3, args.length));
				break;
			default:
				throw new IOException("Error : unknown mode '" + mode + "'");
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IOException("Error : Slave process called with invalid arguments");
		}

		if (slave != null) {
			slave.start();
		}
	}
}
