/*
 * Receives page scroll state changes, scroll progress and page selections.
 */
package unnamed;

public interface PageScrollListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);
}
