/*
 * Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher), not served: a pending
 * request that can also run its method once the permissions are granted.
 */
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
