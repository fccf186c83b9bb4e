/*
 * Drawer callback tied to one NavigationView; it acts only when the drawer that opened or closed
 * is that view. Opening posts a kind-8 TaskRunner2 over the view's x to the view's message queue.
 * Closing resets x and, when s is set and r is nonzero, sets r to 0 and calls h with the view's
 * current width and height.
 */
package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public final class NavigationDrawerListener extends SimpleDrawerCallback {
    public final NavigationView navigationView;

    public NavigationDrawerListener(NavigationView navigationView_) {
        this.navigationView = navigationView_;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        NavigationView nav = this.navigationView;
        if (drawerView == nav) {
            NavigationMenuHelper nvm = nav.x;
            // Throws NullPointerException here, at open time, rather than later when the posted
            // task runs.
            Objects.requireNonNull(nvm);
            drawerView.post(new TaskRunner2(nvm, 8));
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        NavigationView nav = this.navigationView;
        if (drawerView == nav) {
            nav.x.reset();
            if (nav.s) {
                if (nav.r != 0) {
                    nav.r = 0;
                    nav.h(nav.getWidth(), nav.getHeight());
                }
            }
        }
    }
}
