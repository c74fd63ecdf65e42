/*
 * Time units with their length in milliseconds, used to scale destruction delays.
 */
package uws.job.parameters;

public class DestructionTimeController {

	public enum DateField {
		SECOND(1000), MINUTE(60000);

		public final long millis;

		DateField(long millis){
			this.millis = millis;
		}
	}
}
