/*
 * Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher), not served: marks a
 * class whose *PermissionsDispatcher companion is written beside it in the sources.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
