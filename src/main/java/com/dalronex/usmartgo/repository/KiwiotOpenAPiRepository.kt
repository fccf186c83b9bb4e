package com.dalronex.usmartgo.repository

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import api.KiwiotOpenApi
import com.google.gson.Gson
import com.dalronex.kiwiotbaselib.openapi.request.ChannelSubscriptionReq
import com.dalronex.kiwiotbaselib.openapi.result.SubscriptionResult
import com.dalronex.usmartgo.util.SharedPreferencesUtil
import com.dalronex.usmartgo.util.TimedCache
import g8.a_2
import g8.f
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.d1_2
import vo.Resource
import retrofit2.Response

@f
class KiwiotOpenAPiRepository @a_2
constructor(
    private val kiwiotOpenApi:KiwiotOpenApi,
    private val gson:Gson,
    private val sharedPreferencesUtil:SharedPreferencesUtil
){
    // Keyed by channel type and token; each entry is judged against a 20-second window.
    private val cache = TimedCache<String>(20, TimeUnit.SECONDS)

    fun getChannel(type:String,token:String,subId:String) = object :NetworkBoundResource<SubscriptionResult,SubscriptionResult>(){

        override suspend fun fetchFromNetwork() = kiwiotOpenApi.getChannel(type,subId)

        override fun loadFromDb() = liveData(d1_2.c()) {
            // getChannel and setChannel read and write this same preference key, one per channel type.
            val json = sharedPreferencesUtil.getString("api-channel-$type","")
            if (TextUtils.isEmpty(json)) {
                emit(null)
            }
            val data = gson.fromJson(json, SubscriptionResult::class.java)
            emit(data)
        }


        override fun shouldFetch(result:SubscriptionResult?):Boolean = result?.let {
            // With a stored result, the network is used only when it belongs to a different
            // subscriber; with none, the type and token's entry in the 20-second cache decides.
            it.subscriber_id != subId
        } ?: cache.shouldRefresh(type + token)

        override fun clearCache() {
            cache.remove(type + token)
        }

        override fun saveCallResult(item:SubscriptionResult) {
            // The subscriber id is stamped before saving so later shouldFetch calls can compare it
            // against the requested subId.
            item.subscriber_id = subId
            sharedPreferencesUtil.putString("api-channel-$type",gson.toJson(item))
        }
    }.getResult()



    fun setChannel(type: String,subId:String,enable:Boolean):LiveData<Resource<SubscriptionResult>> {

        return object :NetworkBoundResource<SubscriptionResult,SubscriptionResult>() {
            override suspend fun fetchFromNetwork():Response<SubscriptionResult> {

                return kiwiotOpenApi.setChannel(type,subId,ChannelSubscriptionReq(enable))
            }


            override fun loadFromDb():LiveData<SubscriptionResult> = liveData(d1_2.c()) {
                val json = sharedPreferencesUtil.getString("api-channel-$type","")
                val data = gson.fromJson(json, SubscriptionResult::class.java)
                emit(data)
            }

            override fun shouldFetch(result:SubscriptionResult?):Boolean {
                if (result == null) return true
                // The request is skipped only when the stored subscription already has both the
                // requested enabled state and subscriber.
                return result.enabled != enable || result.subscriber_id != subId
            }

            override fun clearCache() {
                // Blanking the type's "api-channel" entry makes the next load parse to null, which
                // forces a fetch.
                sharedPreferencesUtil.putString("api-channel-$type","")
            }

            override fun saveCallResult(item: SubscriptionResult) {
                item.subscriber_id=subId
                sharedPreferencesUtil.putString("api-channel-$type",gson.toJson(item))
            }
        }.getResult()

    }

}
