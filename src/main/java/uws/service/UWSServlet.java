/*
 * Abstract HTTP front end for job lists: subclasses register parameters and lists and set the
 * destruction delay and wait policy in initUWS, and supply each job's thread. service parses the
 * path, then lists a job list, creates a job on POST to a list, or reads or updates one job,
 * optionally blocking until it finishes; failures become HTTP status codes.
 */
package uws.service;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import uws.UWSException;
import uws.job.JobList;
import uws.job.JobThread;
import uws.job.UWSJob;
import uws.job.parameters.DestructionTimeController.DateField;
import uws.job.parameters.InputParamController;
import uws.job.user.JobOwner;
import uws.service.wait.LimitedBlockingPolicy;

public abstract class UWSServlet extends HttpServlet {

	private final HashMap<String, InputParamController> expectedParameters = new HashMap<>();
	private final HashMap<String, JobList> jobLists = new HashMap<>();
	private long destructionDelay;
	private LimitedBlockingPolicy waitPolicy;

	public abstract JobThread createJobThread(UWSJob job) throws UWSException;

	public abstract void initUWS() throws UWSException;

	@Override
	public void init() throws ServletException {
		try{
			initUWS();
		}catch(UWSException ue){
			throw new ServletException(ue);
		}
	}

	public void addExpectedAdditionalParameter(String name){
		expectedParameters.put(name, null);
	}

	public void setInputParamController(String name, InputParamController controller){
		expectedParameters.put(name, controller);
	}

	public void addJobList(JobList jl){
		jobLists.put(jl.name, jl);
	}

	public void configureDestruction(int defaultValue, DateField defaultField, int maxValue, DateField maxField, boolean allowUserInput){
		// For example, 5 and MINUTE give a 300000 ms lifetime for each new job.
		destructionDelay = defaultValue * defaultField.millis;
	}

	public void setWaitPolicy(LimitedBlockingPolicy policy){
		waitPolicy = policy;
	}

	protected void writeHomePage(UWSUrl requestUrl, HttpServletRequest req, HttpServletResponse resp, JobOwner user) throws UWSException, ServletException, IOException {
		resp.getWriter().println("Job lists: " + jobLists.keySet());
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		UWSUrl url = new UWSUrl(req);
		boolean post = req.getMethod().equals("POST");
		try{
			if (url.jobListName == null){
				writeHomePage(url, req, resp, null);
				return;
			}
			JobList list = jobLists.get(url.jobListName);
			// A non-POST request on a bare list prints every job, archiving expired ones first.
			if (list != null && url.jobId == null && !post){
				for(UWSJob job : list.values())
					resp.getWriter().println(list.checkDestruction(job));
				return;
			}
			// A POST to a bare list builds a new job; otherwise the id is looked up, so an unknown
			// list or id yields null and a 404.
			UWSJob job = list == null ? null : url.jobId == null ? new UWSJob(destructionDelay) : list.get(url.jobId);
			if (job == null)
				throw new UWSException(UWSException.NOT_FOUND, "No job at " + req.getPathInfo());
			list.checkDestruction(job);
			if (post){
				for(String name : expectedParameters.keySet()){
					String value = req.getParameter(name);
					// New jobs take every expected parameter; existing jobs change only supplied
					// values, while PENDING, and if the controller allows it.
					if (url.jobId == null || value != null && "PENDING".equals(job.phase) && expectedParameters.get(name).allowModification())
						job.parameters.put(name, expectedParameters.get(name).check(value));
				}
				if (url.jobId == null)
					synchronized(list){
						job.id = String.valueOf(list.size() + 1);
						job.thread = createJobThread(job);
						list.put(job.id, job);
					}
				String phase = req.getParameter("PHASE");
				if ("RUN".equals(phase))
					job.start();
				else if ("ABORT".equals(phase))
					job.end("ABORTED");
			}
			if (req.getParameter("WAIT") != null){
				long seconds = Long.parseLong(req.getParameter("WAIT"));
				// Zero skips waiting; negative waits the policy limit; positive waits the smaller
				// of both, so WAIT=30 with a 10 s limit joins for 10000 ms.
				if (seconds != 0)
					job.thread.join(1000 * (seconds < 0 ? waitPolicy.seconds : Math.min(seconds, waitPolicy.seconds)));
			}
			resp.getWriter().println(job);
		}catch(UWSException | NumberFormatException e){
			// A non-numeric WAIT gives 400; a UWSException gives its own code.
			resp.setStatus(e instanceof UWSException ? ((UWSException)e).httpErrorCode : UWSException.BAD_REQUEST);
			resp.getWriter().println(e.getMessage());
		}catch(InterruptedException ie){
			throw new ServletException(ie);
		}
	}
}
