/*
 * Gson model extending ResponseHtml5, with availableAmount as an int, avg_rewardrate and profit as
 * doubles, and rank and investing as strings. Because availableAmount is an int, Gson can read it
 * only from a whole-number JSON value.
 */
package com.cn.belvonor.checaiduo.data.remote.api.response;

public class ResponseMyFinance extends ResponseHtml5 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int availableAmount;
        private double avg_rewardrate;
        private double profit;
        private String rank;
        private String investing;

        public int getAvailableAmount() {
            return availableAmount;
        }

        public double getAvg_rewardrate() {
            return avg_rewardrate;
        }

        public double getProfit() {
            return profit;
        }

        public String getRank() {
            return rank;
        }

        public String getInvesting() {
            return investing;
        }
    }
}
