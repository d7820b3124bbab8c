/*
 * Holds the ad server's order list as parsed from JSON: an AdResult with the ad switch, the
 * close-app switch, the close-app count rule and IsOrder groups of ordered sources. Field names
 * are the keys the server sends, spelling included (isOreder), so a rename no longer matches the
 * server's key.
 */
package com.jalbedor.lib.bean;

import java.util.List;

/**
 * 广告顺序: the ad server's order list.
 */
public class NewHttpResultBean {
    private AdResult data;

    public AdResult getData() {
        return data;
    }

    public static class AdResult {
        /**
         * LaunchFlowTest expects groups such as Interstitial, NewsFeed and IncentiveVideo to be
         * saved as JSON under adtype + "Data".
         */
        private List<IsOrder> isOreder;
        private boolean isopenad;
        private boolean closeAppAdResult;
        private TimesControl timesControl;

        public List<IsOrder> getIsOreder() {
            return isOreder;
        }

        public boolean getIsopenad() {
            return isopenad;
        }

        public boolean isCloseAppAdResult() {
            return closeAppAdResult;
        }

        public TimesControl getTimesControl() {
            return timesControl;
        }
    }

    /**
     * 关闭应用后的开屏次数: adNumber for today; updatePrecept overwrites a count already stored.
     */
    public static class TimesControl {
        private boolean updatePrecept;
        /**
         * Example: with 7 stored for today and adNumber 3, the stored count becomes 3 when
         * updatePrecept is true and stays 7 when it is false.
         */
        private int adNumber;

        public boolean isUpdatePrecept() {
            return updatePrecept;
        }

        public int getAdNumber() {
            return adNumber;
        }
    }

    public static class IsOrder {
        private String adtype;
        private List<IsOrderData> data;

        public String getAdtype() {
            return adtype;
        }

        public List<IsOrderData> getData() {
            return data;
        }
    }

    /**
     * 一个广告源: its sdktype and how many seconds it may take before the next source starts.
     */
    public static class IsOrderData {
        private int sdktype;
        /**
         * A float, so a JSON wait of 2 is written back as 2.0.
         */
        private float wait;

        public IsOrderData(int sdktype, float wait) {
            this.sdktype = sdktype;
            this.wait = wait;
        }

        public int getSdktype() {
            return sdktype;
        }

        public float getWait() {
            return wait;
        }
    }
}
