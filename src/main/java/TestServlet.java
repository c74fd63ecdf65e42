import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import uws.UWSException;
import uws.job.JobList;
import uws.job.JobThread;
import uws.job.UWSJob;
import uws.job.parameters.DestructionTimeController;
import uws.job.parameters.InputParamController;
import uws.job.user.JobOwner;
import uws.service.UWSServlet;
import uws.service.UWSUrl;
import uws.service.wait.LimitedBlockingPolicy;

@WebServlet("/uws/*")
public class TestServlet extends UWSServlet {

	/** Serial version UID */
	private static final long serialVersionUID = 1L;

	/** Path of the optional custom home page, relative to the servlet root.*/
	private static final String HOME_PAGE = "/WEB-INF/home.html";

	@Override
	public JobThread createJobThread(UWSJob jobDescription) throws UWSException {
		return new TestJob(jobDescription);
	}

	@Override
	public void initUWS() throws UWSException{

		//Add a single additional parameter
		addExpectedAdditionalParameter("time");
		//Be careful to always add a corresponding InputParamController after adding an additional parameter
		setInputParamController("time", new InputParamController() {

			@Override
			public Object getDefault() {
				return new Long(60*1000);	 // 60 sec by default
			}

			@Override
			public Object check(Object value) throws UWSException {
				// A missing value falls back to the default rather than failing.
				if (value == null)
					return getDefault();
				else{
					long duration;
					try{
						// Any text that parses as a long is accepted, so "5" and a Long 5 both
						// work, while "1.5" or "abc" give BAD_REQUEST.
						duration = Long.parseLong(value.toString());
					}catch(NumberFormatException nfe){
						throw new UWSException(UWSException.BAD_REQUEST, "Wrong value type for the parameter \"time\"! It must be an integer or long value.");
					}
					return duration;
				}
			}

			@Override
			public boolean allowModification() {
				return true;
			}
		});

		//creation of a single job list (optional ; however, it is recommended in order to structure the job execution by distinct categories)
		JobList jl = new JobList("jobs");
		addJobList(jl);

		//set how long the jobs must be kept, after their completion:
		jl.setDestructionPolicy(JobList.JobDestructionPolicy.ARCHIVE_ON_DATE);
		configureDestruction(90, DestructionTimeController.DateField.SECOND, 10, DestructionTimeController.DateField.MINUTE, true);

		//Set how long the servlet must WAIT a job to finish when a "wait" is asked.
		//For this examples, the maximal wait time is FIXED at 1 minute.
		setWaitPolicy(new LimitedBlockingPolicy(60));
	}

	@Override
	protected void writeHomePage(UWSUrl requestUrl, HttpServletRequest req, HttpServletResponse resp, JobOwner user) throws UWSException, ServletException, IOException {
		// The servlet context is the servlet root folder: check if a custom home page is defined:
		if (req.getServletContext().getResource(HOME_PAGE) != null)
			req.getRequestDispatcher(HOME_PAGE).forward(req, resp);
		else	// if no home page: just write a default message:
			super.writeHomePage(requestUrl, req, resp, user);
	}

	public static class TestJob extends JobThread {

		/**
		 * The job state is only polled between sleeps, and a sleeping thread gets
		 * InterruptedException from Thread.sleep itself.
		 */
		public TestJob(UWSJob j) throws NullPointerException {
			super(j);
		}

		@Override
		protected void jobWork() throws UWSException, InterruptedException {
			// The value is always a Long, because check() never returns null, so unboxing is safe.
			long duration = (long)job.getAdditionalParameterValue("time");

			// simulates determined time of work:
			for(int i = 0; i < 100; i++){

				// Test the interruption state (and interrupt the thread if the job has been aborted):
				if (isInterrupted())
					throw new InterruptedException();

				// Do the expected work (here, just wait):
				Thread.sleep(duration);
			}
		}

	}

}
