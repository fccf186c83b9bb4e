/*
 * Hands out permission objects from one shared registry keyed by permission string. Each object is
 * created on first request, and the stored instance is returned afterwards. Every accessor follows
 * the same lookup, create, put and return steps. The camera and location entries are
 * StandardPermission objects stored under their own getName(), while the others use dedicated
 * classes stored under literal keys.
 */
package unnamed;

public abstract class Permissions {
  public static final PermissionRegistry registry = new PermissionRegistry(151);

  public static final Permission bluetoothScanPermission() {
    PermissionRegistry permissionRegistry = registry;
    // A hit returns the cached object, so repeated calls yield the same instance for as long as
    // the registry keeps it.
    Permission permission =
        (Permission) permissionRegistry.get("android.permission.BLUETOOTH_SCAN");
    if (permission != null) {
      return permission;
    }
    BluetoothScanPermission bluetoothScan = new BluetoothScanPermission();
    permissionRegistry.put("android.permission.BLUETOOTH_SCAN", bluetoothScan);
    return bluetoothScan;
  }

  public static final Permission cameraPermission() {
    PermissionRegistry permissionRegistry = registry;
    Permission permission = (Permission) permissionRegistry.get("android.permission.CAMERA");
    if (permission != null) {
      return permission;
    }
    StandardPermission camera = new StandardPermission("android.permission.CAMERA", null, 23);
    permissionRegistry.put(camera.getName(), camera);
    return camera;
  }

  public static final Permission locationPermission() {
    PermissionRegistry permissionRegistry = registry;
    Permission permission =
        (Permission) permissionRegistry.get("android.permission.ACCESS_FINE_LOCATION");
    if (permission != null) {
      return permission;
    }
    // Unlike camera, location is created with a group name as its second argument.
    StandardPermission location =
        new StandardPermission(
            "android.permission.ACCESS_FINE_LOCATION", "location_group", 23);
    permissionRegistry.put(location.getName(), location);
    return location;
  }

  public static final Permission notificationPermission() {
    PermissionRegistry permissionRegistry = registry;
    // This key must match the one used in the put below, or the cache never hits.
    Permission permission =
        (Permission) permissionRegistry.get("android.permission.NOTIFICATION_SERVICE");
    if (permission != null) {
      return permission;
    }
    NotificationPermission notification = new NotificationPermission(null);
    permissionRegistry.put("android.permission.NOTIFICATION_SERVICE", notification);
    return notification;
  }

  public static final Permission storagePermission() {
    PermissionRegistry permissionRegistry = registry;
    Permission permission =
        (Permission) permissionRegistry.get("android.permission.WRITE_EXTERNAL_STORAGE");
    if (permission != null) {
      return permission;
    }
    StoragePermission storage = new StoragePermission();
    permissionRegistry.put("android.permission.WRITE_EXTERNAL_STORAGE", storage);
    return storage;
  }
}
