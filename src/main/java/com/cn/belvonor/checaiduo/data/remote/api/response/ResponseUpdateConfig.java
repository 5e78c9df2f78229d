package com.cn.belvonor.checaiduo.data.remote.api.response;

public class ResponseUpdateConfig extends ResponseBase {

    private int isLogged;
    private DataBean data;

    public int getIsLogged() {
        return isLogged;
    }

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
