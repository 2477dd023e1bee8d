/*
 * Holds a reply made of just a msg object, whose int status and desc text are reached through
 * getter and setter pairs.
 */
package com.jalvemex.ar.online.model;

public class BindBean {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public static class MsgBean {
        /**
         * An int field left unset stays 0 by Java's default.
         */
        private int status;
        private String desc;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
