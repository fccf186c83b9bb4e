/*
 * Declares the Retrofit call that fetches one stream of a device; Retrofit URL-encodes both path
 * segments from the arguments.
 */
package com.dalronex.kiwiotbaselib.openapi

import com.dalronex.kiwiotbaselib.openapi.result.VideoStreamResult
import retrofit2.http.GET
import retrofit2.http.Path

/** The device service's stream lookup, on the app's REST client (base https://service.example/app/na/). */
interface VideoStreamApi {
    @GET("devices/{did}/streams/{stream}")
    suspend fun getVideoStream(@Path("did") did: String, @Path("stream") stream: String): VideoStreamResult
}
