package unnamed

/** The data of a device event the page reports (DeviceEventNotify.data); its fields are the page's. */
class DeviceDataVO
