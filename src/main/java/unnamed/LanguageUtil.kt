package unnamed

/** Switches the app's language; the switching belongs to the language job. */
class LanguageUtil
