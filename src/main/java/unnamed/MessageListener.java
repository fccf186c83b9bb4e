/*
 * Receives added list rows and text messages, and reports whether it is enabled.
 */
package unnamed;

public interface MessageListener {
    void addItems(ListItem... addedRows);
    void showMessage(String text);
    boolean isEnabled();
}
