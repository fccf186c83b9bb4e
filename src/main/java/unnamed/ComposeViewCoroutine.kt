/*
 * Runs one of two calls on the host's compose view: kind 0 picks the first, any other value the
 * second.
 */
package unnamed

import androidx.compose.ui.platform.AndroidComposeView

suspend fun composeViewCoroutine(kind: Int, host: ComposeHost) {
    val view: AndroidComposeView = host.composeView
    when (kind) {
        0 -> view.y.k()
        else -> view.z.a()
    }
}
