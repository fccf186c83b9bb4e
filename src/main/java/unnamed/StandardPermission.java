package unnamed;

/** A plain runtime permission: its manifest name, its group (may be null) and the SDK level from which it is asked. */
public final class StandardPermission extends Permission {
    public final String name;
    public final String group;
    public final int fromSdk;

    public StandardPermission(String name, String group, int fromSdk) {
        this.name = name;
        this.group = group;
        this.fromSdk = fromSdk;
    }

    @Override
    public String getName() {
        return name;
    }
}
