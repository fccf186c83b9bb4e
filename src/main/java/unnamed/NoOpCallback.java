/*
 * Page-change callback that ignores every scroll-state, scrolled and selected event it receives.
 */
package unnamed;

public final class NoOpCallback extends PageChangeCallback {

   @Override
   public final void onPageScrollStateChanged(int state) {}

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

   @Override
   public final void onPageSelected(int position) {}
}
