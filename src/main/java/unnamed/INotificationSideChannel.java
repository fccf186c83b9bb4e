/*
 * Binder interface exposing only a descriptor string; its dollar signs become dots at class load.
 */
package unnamed;

import android.os.IInterface;

public interface INotificationSideChannel extends IInterface {

   String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');


}
