/*
 * Static helper that asks the BidTokenManager singleton to create a bid request token for an ad
 * slot, but only when a Context is present.
 */
package xyz.calretra.ad.publish.ad.s2s;

import android.content.Context;

import xyz.calretra.ad.BidTokenManager;

public class CalreTraS2SManager {

    /**
     * 用于生成BidRequestToken
     * @param tagId 广告位id
     * @return context为空时返回空字符串
     */
    public static String getBidRequestToken(Context context, String tagId){
        if(null != context){
            return BidTokenManager.getInstance().createToken(context, tagId);
        }
        return "";
    }
}
