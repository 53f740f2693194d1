// Stand-in for PermissionsDispatcher's @OnShowRationale (not served by any registry): marks the method; the checked-in dispatchers do the work.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface OnShowRationale {
    String[] value();
}
