/*
 * Validates a job parameter value, supplies its default and gates later changes.
 */
package uws.job.parameters;

import uws.UWSException;

public interface InputParamController {

	Object getDefault();

	Object check(Object value) throws UWSException;

	boolean allowModification();
}
