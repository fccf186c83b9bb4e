/*
 * Persists a language tag, then makes it both the process default locale and the application
 * resources' locale.
 */
package unnamed

import android.content.Context
import java.util.Locale

/** Switches the app's language: stores the page's language tag under "language" and applies it to the process. */
class LanguageUtil {
    fun switch(context: Context, lang: String) {
        SharedPreferencesUtil(context).put(lang, "language")
        // "zh-CN" gives language zh with region CN.
        val locale = Locale.forLanguageTag(lang)
        // Affects every later Locale.getDefault caller in the process, such as number and date
        // formatting.
        Locale.setDefault(locale)
        val resources = context.applicationContext.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
