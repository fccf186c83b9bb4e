/*
 * One shared instance holds the current access token, null until set.
 */
package unnamed

/** The logged-in user's state that the page reports: its access token. */
class StateHolder {
    var token: String? = null

    companion object {
        val instance = StateHolder()
    }
}
