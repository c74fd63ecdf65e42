/*
 * Holds the longest time, in seconds, a WAIT request may block.
 */
package uws.service.wait;

public class LimitedBlockingPolicy {

	public final long seconds;

	public LimitedBlockingPolicy(long seconds){
		this.seconds = seconds;
	}
}
