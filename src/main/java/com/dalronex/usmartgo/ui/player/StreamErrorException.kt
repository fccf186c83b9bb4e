/*
 * Thrown when a lookup finds the stream in a state that cannot play.
 */
package com.dalronex.usmartgo.ui.player

import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamState

class StreamErrorException(val did: String, val state: VideoStreamState) : Exception()
