/*
 * Implements the device-info interface by fetching most values from helper classes on first
 * request and caching them in fields for later calls. A string counts as unset when empty, and a
 * number when 0 (or -1 for the China flag), so a helper that returns that value is called again on
 * every request. The OS type is read once in the constructor. Developer state, developer tag and
 * prompt tag are read fresh on each call, and GAID is always empty. The Context passed in is kept
 * for the object's lifetime and handed to every context-dependent helper.
 */
package xyz.calretra.common.v2.dev;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import xyz.calretra.common.v2.dev.info.DeviceUtil;
import xyz.calretra.common.v2.dev.info.NetworkUtil;
import xyz.calretra.common.v2.dev.info.OEMSystemInfo;
import xyz.calretra.common.v2.dev.info.PackageUtil;
import xyz.calretra.common.v2.dev.info.ScreenUtil;
import xyz.calretra.common.v2.dev.info.SettingCheckCompilation;
import xyz.calretra.common.v2.dev.info.UserAgentHelper;
import xyz.calretra.common.v2.dev.oaid.OAIDHelper;

/**
 * 设备信息的具体实现
 */
class DeviceObtain implements IDeviceInterface{
    /*
     * 获取设备信息需用到的上下文对象
     * */
    private final Context mContext;

    // 静态设备参数
    private String brand;                //厂商
    private String model;                //硬件型号
    private String osVersion;            //操作系统版本
    private String androidVersion;       //操作系统版本
    /**
     * Final and set only in the constructor, so getOs never calls the helper again.
     */
    private final int os;                //操作系统类型
    private String manufacturer;         //操作系统制造商
    private String deviceName;           //设备型号
    private int    deviceType;           //设备类型
    private String romVersion;           //ROM 版本
    private String hardDiskSize;         //磁盘空间大小
    private String physicalMemory;       //物理内存总大小
    private String carrier;              //运营商
    private String timeZone;             // 时区
    private String hmsCoreVersion;       // HMS版本信息    华为民营
    private String hmsStoreVersion;      // HMS版本信息    华为民营
    private String oaid;                 // OAID (广告标识符)
    private String mHonorOAID;
    private String language;             // 系统语言
    private String country;              // 系统国家编号
    /**
     * Starts at -1 rather than 0 so that a helper result of 0 is still cached by getCountryCN.
     */
    private int    country_CN = -1;      // 是否为中国
    private int    connectType;          // 联网方式
    private int    screenHeight;         // 屏幕高度(px)
    private int    screenWidth;          // 屏幕宽度(px)
    private int    orientation;          // 屏幕方向
    private float  density;              // 屏幕密度因子(dp)
    private float  pxRation;             // 像素密度比例
    private int    ppi;                  // 屏幕密度ppi
    private int    resolutionHeight;     // 当前屏幕分辨率 (dp)
    private int    resolutionWidth;      // 当前屏幕分辨率 (dp)
    private String userAgent;            //userAgent
    private String updateMark;           //设备更新标记
    private String bootMark;             //设备启动标记
    private String fileMark;                 //设备设备文件系统标记

    /**
     * The context is stored but not read here; the getters read it later through the helpers.
     */
    public DeviceObtain(Context context) {
        this.mContext = context;
        this.os = DeviceUtil.getOS();
    }

    @Override
    public String getAndroidRelease() {
        // TextUtils.isEmpty treats both null and "" as unset, so a helper that returns "" is
        // queried again on the next call.
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = DeviceUtil.getAndroidRelease();
        }
        return osVersion;
    }

    @Override
    public String getAndroidVersion() {
        if (TextUtils.isEmpty(androidVersion)) {
            // Concatenating "" turns whatever the helper returns into its string form before it is
            // cached.
            androidVersion = DeviceUtil.getAndroidVersion() + "";
        }
        return androidVersion;
    }

    @Override
    public String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = DeviceUtil.getBrand();
        }
        return brand;
    }

    @Override
    public String getCarrier() {
        if (TextUtils.isEmpty(carrier)) {
            carrier = DeviceUtil.getCarrier(mContext);
        }
        return carrier;
    }

    @Override
    public int getConnectType() {
        // A helper result of 0 is indistinguishable from "not fetched", so in that case
        // NetworkUtil is queried again on each call.
        if (connectType == 0) {
            connectType = NetworkUtil.getConnectType(mContext);
        }
        return connectType;
    }

    @Override
    public int getCountryCN() {
        if (country_CN == -1) {
            country_CN = DeviceUtil.getCountryCN(mContext);
        }
        return country_CN;
    }

    @Override
    public String getCountryCode() {
        if (TextUtils.isEmpty(country)) {
            country = DeviceUtil.getCountryCode(mContext);
        }
        return country;
    }

    @Override
    public float getDensity() {
        // The float is compared with 0 as the "not fetched" marker, the same as the int fields.
        if (density == 0) {
            density = ScreenUtil.getDensity(mContext);
        }
        return density;
    }

    @Override
    public int getDensityDpi() {
        if (ppi == 0) {
            ppi = ScreenUtil.getDensityDpi(mContext);
        }
        return ppi;
    }

    @Override
    public int getDeveloperState() {
        // Reads the global development-settings flag live and falls back to 0 when the setting is
        // missing, so 1 means developer options are on.
        return Settings.Global.getInt(mContext.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
    }

    // 1("是")或者0("否")
    @Override
    public int getDeveloperTag() {
        // The || short-circuits: when developer options report 1, the VPN check is skipped. For
        // example, state 0 with a VPN connected still yields 1. Nothing is cached, so each call
        // re-reads both sources.
        if (getDeveloperState() == 1 || NetworkUtil.isVPNConnected()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String getDeviceName() {
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = DeviceUtil.getDeviceName(mContext);
        }
        return deviceName;
    }

    @Override
    public int getDeviceType() {
        if (deviceType == 0) {
            deviceType = DeviceUtil.getDeviceType(mContext);
        }
        return deviceType;
    }

    @Override
    public String getDeviceUpdateMark() {
        if (TextUtils.isEmpty(updateMark)) {
            updateMark = DeviceUtil.getDeviceUpdateMark();
        }
        return updateMark;
    }

    @Override
    public String getFileMark() {
        if (TextUtils.isEmpty(fileMark)) {
            // As in getAndroidVersion, "" is appended to store the helper's result as a string.
            fileMark = DeviceUtil.getFileMark() + "";
        }
        return fileMark;
    }

    @Override
    public String getGAID() {// 暂不提供 GAID
        // No lookup happens; the result is always the empty string.
        return "";
    }

    @Override
    public String getHardDisk() {
        if (TextUtils.isEmpty(hardDiskSize)) {
            hardDiskSize = DeviceUtil.getHardDisk();
        }
        return hardDiskSize;
    }

    @Override
    public String getHmsCoreVersion() {
        if(TextUtils.isEmpty(hmsCoreVersion)){
            hmsCoreVersion = PackageUtil.getHmsCoreVersionCode(mContext);
        }
        return hmsCoreVersion;
    }

    @Override
    public String getHmsStoreVersion() {
        if (TextUtils.isEmpty(hmsStoreVersion)) {
            hmsStoreVersion = PackageUtil.getHmsStoreVersionCode(mContext);
        }
        return hmsStoreVersion;
    }

    @Override
    public String getHonorOAID() {
        if (TextUtils.isEmpty(mHonorOAID)){
            // The Honor OAID is cached separately from the plain OAID, and each comes from its own
            // call on the shared OAIDHelper instance.
            mHonorOAID = OAIDHelper.getInstance().getHonorOAID(mContext);
        }
        return mHonorOAID;
    }

    @Override
    public String getLanguage() {
        if (TextUtils.isEmpty(language)) {
            language = DeviceUtil.getLanguage();
        }
        return language;
    }

    @Override
    public String getManufacturer() {
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = DeviceUtil.getManufacturer();
        }
        return manufacturer;
    }

    @Override
    public String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = DeviceUtil.getModel();
        }
        return model;
    }

    @Override
    public String getOAID() {
        if (TextUtils.isEmpty(oaid)) {
            // An empty OAID from the helper is not cached, so the lookup repeats until it returns
            // a non-empty value.
            oaid = OAIDHelper.getInstance().getOAID(mContext);
        }
        return oaid;
    }

    @Override
    public String getOMERomVersion() {
        if (TextUtils.isEmpty(romVersion)) {
            // initializeOEMInfo runs on the singleton before getRomVersion is read. It runs again
            // each time the cached version is still empty.
            OEMSystemInfo.getInstance().initializeOEMInfo();
            romVersion = OEMSystemInfo.getInstance().getRomVersion();
        }
        return romVersion;
    }

    @Override
    public int getOrientation() {
        // As with the other int fields, an orientation of 0 from ScreenUtil leaves the field
        // unset, and the next call queries again.
        if (orientation == 0) {
            orientation = ScreenUtil.getOrientation(mContext);
        }
        return orientation;
    }

    @Override
    public int getOs() {
        return os;
    }

    @Override
    public String getPhysicalMemory() {
        if (TextUtils.isEmpty(physicalMemory)) {
            physicalMemory = DeviceUtil.getPhysicalMemory(mContext);
        }
        return physicalMemory;
    }

    @Override
    public int getPromptTag() {
        // Not cached; the intent-prompt check runs on every call.
        return SettingCheckCompilation.checkIntentPrompt(mContext);
    }

    @Override
    public int getResolutionHeight() {
        // Without braces, only the assignment is conditional, and the return runs in both cases;
        // the next three getters have the same shape.
        if (resolutionHeight == 0)
            resolutionHeight = ScreenUtil.getScreenHeightDp(mContext);
        // The value is in dp, as opposed to the pixel sizes returned by getScreenHeightPX and
        // getScreenWidthPX.
        return resolutionHeight;
    }

    @Override
    public int getResolutionWidth() {
        if (resolutionWidth == 0)
            resolutionWidth = ScreenUtil.getScreenWidthDp(mContext);
        return resolutionWidth;
    }

    @Override
    public int getScreenHeightPX() {
        if (screenHeight == 0)
            screenHeight = ScreenUtil.getScreenHeight(mContext);
        return screenHeight;

    }

    @Override
    public int getScreenWidthPX() {
        if (screenWidth == 0)
            screenWidth = ScreenUtil.getScreenWidth(mContext);
        return screenWidth;
    }

    @Override
    public String getTimeZone() {
        if (TextUtils.isEmpty(timeZone)) {
            timeZone = DeviceUtil.getTimeZone();
        }
        return timeZone;
    }

    @Override
    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)){
            // The user agent comes from the UserAgentHelper singleton and is cached here only once
            // it is non-empty.
            userAgent = UserAgentHelper.getInstance().getUserAgent(mContext);
        }
        return userAgent;
    }
}
