/*
 * A Retrofit interface with two suspending GET calls against absolute URLs. The first fetches
 * splash ads filtered by a type query parameter. The second fetches the announcements for a
 * channel placed into the path.
 */
package com.dalronex.kiwiotbaselib.openapi;

import com.dalronex.kiwiotbaselib.openapi.result.AdResult;
import com.dalronex.kiwiotbaselib.openapi.result.Announcement;

import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DalronexCMSApi {

    @GET("https://payload.vendor.example/restapi/ad/android/app")
    Object getSplashAd(@Query("type") String type,
                       Continuation<? super AdResult[]> continuation);

    @GET("https://payload.vendor.example/restapi/app/announcement/android/{channel}")
    Object getInAppNotifactions(@Path("channel") String channel,
                                Continuation<? super List<Announcement>> continuation);
}
