/*
 * Gson model whose data carries one string, sms_subscribe, alongside the fields of ResponseHtml5.
 */
package com.cn.belvonor.checaiduo.data.remote.api.response;

public class ResponseUpdateConfig extends ResponseHtml5 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sms_subscribe;

        public String getSms_subscribe() {
            return sms_subscribe;
        }
    }
}
