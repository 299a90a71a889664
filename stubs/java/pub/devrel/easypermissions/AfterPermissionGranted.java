/*
 * Stand-in for EasyPermissions 1.x (pub.devrel:easypermissions; only a 3.x built on AndroidX is served):
 * marks the method that EasyPermissions.onRequestPermissionsResult runs once every permission of the
 * request with this code is granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
