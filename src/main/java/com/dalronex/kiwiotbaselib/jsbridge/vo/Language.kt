/*
 * Immutable pair of required strings, lang and name.
 */
package com.dalronex.kiwiotbaselib.jsbridge.vo

data class Language(
    val lang: String,
    val name: String,
)
