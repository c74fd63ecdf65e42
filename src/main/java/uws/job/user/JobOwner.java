/*
 * Marker type for the user who owns a job; declares no methods.
 */
package uws.job.user;

public interface JobOwner {
}
