/*
 * Gson model holding mobile, headimgurl and auth_status. It extends ResponseHtml5, not
 * ResponseBase, so it also carries whatever fields that class declares.
 */
package com.cn.belvonor.checaiduo.data.remote.api.response;

public class ResponseIndividualCenter extends ResponseHtml5 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mobile;
        private String headimgurl;
        private String auth_status;

        public String getMobile() {
            return mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getAuth_status() {
            return auth_status;
        }
    }
}
