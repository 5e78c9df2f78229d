/*
 * Response type adding an int isLogged flag, with getter and setter, to ResponseBase.
 */
package com.cn.belvonor.checaiduo.data.remote.api.response;

public class ResponseHtml5 extends ResponseBase {

    private int isLogged;

    public int getIsLogged() {
        return isLogged;
    }

    public void setIsLogged(int isLogged) {
        this.isLogged = isLogged;
    }
}
