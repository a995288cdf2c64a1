package com.cybevo.jinmicang.callback;

/**
 * Bus event: msg names the event ("search", "pay_success", "message" ...) and msg2 carries its
 * text payload, if any.
 */
public class MsgEvent {
    private String msg;
    private String msg2;

    public MsgEvent(String msg) {
        this.msg = msg;
    }

    public MsgEvent(String msg, String msg2) {
        this.msg = msg;
        this.msg2 = msg2;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg2() {
        return msg2;
    }
}
