/*
 * An interface with one method; each implementer decides how reload loads the page again.
 */
package unnamed;

/** A page that its reload button (ViewClickListener case 2) loads again. */
public interface PageController {
    void reload();
}
