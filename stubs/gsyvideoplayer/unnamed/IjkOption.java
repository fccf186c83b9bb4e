/* Stand-in for GSYVideoPlayer's VideoOptionModel, which no registry serves: one decoder option (category, name, value). */
package unnamed;

public class IjkOption {
    public final int category;
    public final String name;
    public final Object value;

    public IjkOption(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public IjkOption(int category, long value, String name) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}
