/*
 * Gson model of a list of entries, each holding a banner string and a link string, under the
 * common status fields.
 */
package com.cn.belvonor.checaiduo.data.remote.api.response;

import java.util.List;

public class ResponseHomeBanner extends ResponseBase {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String banner;
        private String link;

        public String getBanner() {
            return banner;
        }

        public String getLink() {
            return link;
        }
    }
}
