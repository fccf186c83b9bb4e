/*
 * Holds an ad's media url with its integer height and width.
 */
package com.dalronex.kiwiotbaselib.openapi.result

data class AdMedia(
    val url: String,
    val height: Int,
    val width: Int
)
