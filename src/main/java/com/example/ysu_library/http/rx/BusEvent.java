/*
 * Message object for RxBus coded events: an int code that subscribers filter on and an untyped
 * payload, which may be null.
 */
package com.example.ysu_library.http.rx;

public class BusEvent {

    private  int code; //事件代码


    private Object payload;  //事件携带的数据

    public BusEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public BusEvent() {
    }

    public int getCode(){
        return code;
    }

    public Object getPayload() {
        return payload;
    }


}
