/*
 * Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher), not served: the pending
 * request a rationale answers.
 */
package permissions.dispatcher;

public interface PermissionRequest {
    /** Asks the system for the permissions again. */
    void proceed();

    /** Gives up, as a denial. */
    void cancel();
}
