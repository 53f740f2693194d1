// Stand-in for PermissionsDispatcher's @RuntimePermissions (not served by any registry): marks the class; the checked-in dispatchers do the work.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface RuntimePermissions {
}
