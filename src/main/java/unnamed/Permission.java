package unnamed;

/** A runtime permission the app asks for, by its manifest name (XXPermissions' permission in the app's names). */
public abstract class Permission {
    public abstract String getName();
}
