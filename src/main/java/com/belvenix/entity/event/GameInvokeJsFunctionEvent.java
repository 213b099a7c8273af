/*
 * Holds the name of a page script function and the id, status and message to pass to it when a
 * payment finishes. The values are fixed at construction and read only through getters.
 */
package com.belvenix.entity.event;

/**
 * 支付结果回调网页：调用 func(id, status, 'msg')
 */
public class GameInvokeJsFunctionEvent {
    private String func;
    private int id;
    private int status;
    private String msg;

    public GameInvokeJsFunctionEvent(String func, int id, int status, String msg) {
        this.func = func;
        this.id = id;
        this.status = status;
        this.msg = msg;
    }

    public String getFunc() {
        return func;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
