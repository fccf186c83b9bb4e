/*
 * Declares a bidding contract in which an implementer reports its eCPM and receives win or lose
 * notices as string maps. The nested BiddingPriceBuilder assembles those maps under fixed keys,
 * turning int prices into strings with String.valueOf. BidLoseReason and Adn hold string codes
 * meant as values for the lossReason and adnId entries. Callers build a map with buildWinNoticeMap
 * or buildLoseNoticeMap and pass it to notifyBidWin or notifyBidLose.
 */
package xyz.calretra.ad.publish.ad;

import java.util.HashMap;
import java.util.Map;

public interface IBidding {

    public int getECPM();

    public void notifyBidWin(Map<String, String> biddingPriceMap);

    public void notifyBidLose(Map<String, String> biddingPriceMap);

    class BiddingPriceBuilder {

        /**
         * Keys shared by both builders; a receiver reads entries by these exact strings.
         */
        public static final String WIN_PRICE = "winPrice";
        public static final String SEC_HIGHEST_PRICE = "secHighPrice";
        public static final String LOSS_REASON = "lossReason";
        public static final String ADN_ID = "adnId";
        public static final String EXPECT_PRICE = "expectPrice";

        /**
         * Each call returns a new HashMap with five entries, and prices become decimal strings, so
         * winPrice 350 is stored as "350". A null adnId or lossReason is stored as a null value,
         * which HashMap accepts.
         */
        public static Map<String,String> buildLoseNoticeMap(int winPrice, int secondPrice, String adnId, String lossReason, int expectPrice){
            Map<String, String> map = new HashMap<>();
            map.put(WIN_PRICE, String.valueOf(winPrice));
            map.put(SEC_HIGHEST_PRICE, String.valueOf(secondPrice));
            map.put(LOSS_REASON, lossReason);
            map.put(ADN_ID, adnId);
            map.put(EXPECT_PRICE, String.valueOf(expectPrice));
            return map;
        }

        /**
         * Same as the lose map without the lossReason key, so a win map holds four entries.
         */
        public static Map<String,String> buildWinNoticeMap(int winPrice, int secondPrice, String adnId,  int expectPrice){
            Map<String, String> map = new HashMap<>();
            map.put(WIN_PRICE, String.valueOf(winPrice));
            map.put(SEC_HIGHEST_PRICE, String.valueOf(secondPrice));
            map.put(ADN_ID, adnId);
            map.put(EXPECT_PRICE, String.valueOf(expectPrice));
            return map;
        }

    }

    class BidLoseReason{
        /**
         * reason的类型
         * “1”：竞价失败
         * “2”：广告加载超时
         * “999”：其他
         */
        public static final String LOW_PRICE = "1";
        public static final String LOAD_TIME_OUT = "2";
        public static final String OTHER = "999";
    }

    class Adn{
        public static final String ADN_GDT      = "1012";
        public static final String ADN_CSJ      = "1013";
        public static final String ADN_KS       = "1019";
        public static final String ADN_GM       = "1022";
        public static final String ADN_HW       = "1020";
        public static final String ADN_BZ       = "6666";

        public static final String ADN_JD       = "1021";
        public static final String ADN_OTHER    = "9999";
        public static final String ADN_BD       = "1018";
        public static final String ADN_QM       = "1030";
    }

}
