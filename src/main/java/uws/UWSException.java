/*
 * Checked exception carrying the HTTP status the servlet sets when a request fails.
 */
package uws;

public class UWSException extends Exception {

	public static final int BAD_REQUEST = 400, NOT_FOUND = 404;

	public final int httpErrorCode;

	public UWSException(int httpErrorCode, String message){
		super(message);
		this.httpErrorCode = httpErrorCode;
	}
}
