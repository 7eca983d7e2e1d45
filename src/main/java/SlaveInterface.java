/**
 * Common contract for workers: start performs the whole job in one call.
 */
public interface SlaveInterface {
	public void start();
}
