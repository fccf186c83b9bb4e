package com.dalronex.kiwiotbaselib.openapi;

import com.dalronex.kiwiotbaselib.openapi.result.AdResult;
import com.dalronex.kiwiotbaselib.openapi.result.Announcement;

import java.util.List;

import unnamed.Continuation;
import unnamed.HttpGet;
import unnamed.PathParam;
import unnamed.QueryParam;

/**
 * Suspend-style endpoints; each call takes a continuation and returns an object rather than a
 * typed result.
 */
public interface DalronexCMSApi {

    @HttpGet("https://payload.vendor.example/restapi/ad/android/app")
    Object getSplashAd(@QueryParam("type") String type,
                       Continuation<? super AdResult[]> continuation);

    @HttpGet("https://payload.vendor.example/restapi/app/announcement/android/{channel}")
    Object getInAppNotifactions(@PathParam("channel") String channel,
                                Continuation<? super List<Announcement>> continuation);
}
