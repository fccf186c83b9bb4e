/*
 * Apart from MI and USER, each name equals the lower-case maker string RomUtil checks against
 * manufacturer and brand.
 */
package com.dalronex.usmartgo.push

/** The push platforms; platformName keys the providers and their `PUSH_TOKEN<platformName>` events. */
enum class PushPlatformName(val platformName: String) {
    MI("xiaomi"),
    HUAWEI("huawei"),
    HONOR("honor"),
    OPPO("oppo"),
    VIVO("vivo"),

    /** The build lets the phone's maker choose the platform. */
    USER("user"),
}
