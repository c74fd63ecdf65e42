/*
 * Holds one job's id, parameters, destruction deadline and phase, and drives its thread; start and
 * end are synchronized so each phase check and its change happen as one step.
 */
package uws.job;

import java.util.Date;
import java.util.HashMap;

public class UWSJob {

	public String id;
	public final Date destruction;
	public final HashMap<String, Object> parameters = new HashMap<>();
	public volatile String phase = "PENDING";
	public JobThread thread;

	public UWSJob(long lifetime){
		destruction = new Date(System.currentTimeMillis() + lifetime);
	}

	public Object getAdditionalParameterValue(String name){
		return parameters.get(name);
	}

	public synchronized void start(){
		if (phase.equals("PENDING")){
			phase = "EXECUTING";
			thread.start();
		}
	}

	public synchronized void end(String end){
		// An end phase applies only before the job finishes, except ARCHIVED, which also replaces
		// a finished phase.
		if (phase.matches("PENDING|EXECUTING") || end.equals("ARCHIVED")){
			phase = end;
			thread.interrupt();
		}
	}

	@Override
	public String toString(){
		return id + " " + phase + " " + destruction + " " + parameters;
	}
}
