/*
 * Thread-safe map of jobs keyed by job id, named for its URL segment; once any destruction policy
 * is set, checkDestruction ends each job past its deadline as ARCHIVED.
 */
package uws.job;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class JobList extends ConcurrentHashMap<String, UWSJob> {

	public enum JobDestructionPolicy { ARCHIVE_ON_DATE }

	public final String name;
	private JobDestructionPolicy destructionPolicy;

	public JobList(String name){
		this.name = name;
	}

	public void setDestructionPolicy(JobDestructionPolicy policy){
		destructionPolicy = policy;
	}

	public UWSJob checkDestruction(UWSJob job){
		if (destructionPolicy != null && job.destruction.before(new Date()))
			job.end("ARCHIVED");
		return job;
	}
}
