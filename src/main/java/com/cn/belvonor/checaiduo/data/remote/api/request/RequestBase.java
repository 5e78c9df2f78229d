/*
 * Request holder whose only content is a public mobile field.
 */
package com.cn.belvonor.checaiduo.data.remote.api.request;

public class RequestBase {

    public String mobile;

}
