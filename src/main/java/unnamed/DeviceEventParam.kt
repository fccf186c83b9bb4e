package unnamed

/** Asks the page to leave (ignore) or take back the events of a device. */
data class DeviceEventParam(
    val did: String,
    val ignore: Boolean
)
