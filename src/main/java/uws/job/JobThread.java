/*
 * Runs a job's work on its own thread and records the final phase: COMPLETED on normal return,
 * ABORTED on interruption, ERROR on a UWSException.
 */
package uws.job;

import uws.UWSException;

public abstract class JobThread extends Thread {

	protected final UWSJob job;

	public JobThread(UWSJob job){
		this.job = job;
	}

	protected abstract void jobWork() throws UWSException, InterruptedException;

	@Override
	public void run(){
		try{
			jobWork();
			job.end("COMPLETED");
		}catch(InterruptedException ie){
			job.end("ABORTED");
		}catch(UWSException ue){
			job.end("ERROR");
		}
	}
}
