/*
 * Gson model of a response whose data is a list of entries. Each entry has an id, title, sequence,
 * progress, detail_url, default_image, expected yield rate, raise amount, start and end times,
 * status code and city.
 */
package com.cn.belvonor.checaiduo.data.remote.api.response;

import java.util.List;

public class ResponseCarStatusSet extends ResponseBase {

    /**
     * Gson leaves this null when the JSON has no data key, so callers must check it before use.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Field names match the JSON keys because Gson maps by name. raise_amount and the times stay
     * strings exactly as received; only progress and expect_yield_rate are read as numbers.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String sequence;
        private int progress;
        private String detail_url;
        private String default_image;
        private double expect_yield_rate;
        private String raise_amount;
        private String start_time;
        private String end_time;
        private String status_code;
        private String city;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSequence() {
            return sequence;
        }

        public int getProgress() {
            return progress;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getDefault_image() {
            return default_image;
        }

        public double getExpect_yield_rate() {
            return expect_yield_rate;
        }

        public String getRaise_amount() {
            return raise_amount;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStatus_code() {
            return status_code;
        }

        public String getCity() {
            return city;
        }
    }
}
