/*
 * Status code and message shared by the response models, filled by Gson.
 */
package com.cn.belvonor.checaiduo.data.remote.api.response;

public class ResponseBase {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
