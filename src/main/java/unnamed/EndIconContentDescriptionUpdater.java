/*
 * Updates the content description of one of two CheckableImageButtons in an ni0 when g() is
 * called. It passes if3.Y the button, a paired field of the layout and the button's current
 * description.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconContentDescriptionUpdater implements uv {
    public final int mode;
    public final ni0 layout;

    public EndIconContentDescriptionUpdater(ni0 layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void g() {
        switch (this.mode) {
            case 0:
                CheckableImageButton firstButton = this.layout.c;
                if3.Y(firstButton, this.layout.f, firstButton.getContentDescription());
                break;
            // Any mode other than 0 uses button g with field o.
            default:
                CheckableImageButton secondButton = this.layout.g;
                if3.Y(secondButton, this.layout.o, secondButton.getContentDescription());
                break;
        }
    }
}
