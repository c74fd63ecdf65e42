/*
 * Reads the job list name and job id from the first two path segments, so "/async/3" gives async
 * and 3.
 */
package uws.service;

import javax.servlet.http.HttpServletRequest;

public class UWSUrl {

	public final String jobListName, jobId;

	public UWSUrl(HttpServletRequest req){
		String[] parts = String.valueOf(req.getPathInfo()).split("/");
		jobListName = parts.length > 1 ? parts[1] : null;
		jobId = parts.length > 2 ? parts[2] : null;
	}
}
