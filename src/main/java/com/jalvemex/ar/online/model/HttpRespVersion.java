/*
 * Holds a reply split into a msg part, with an int status and desc text, and a data part with a
 * versioncode and an apkUrl string. The beans only store what the setters put in, so any unset
 * field stays null or 0.
 */
package com.jalvemex.ar.online.model;

public class HttpRespVersion {

    private MsgBean msg;
    private DataBean data;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class MsgBean {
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

    public static class DataBean {
        /**
         * versioncode is a String, while SystemUtils.getMyAppVersion returns an int, so comparing
         * the two needs a parse step first.
         */
        private String versioncode;
        private String apkUrl;

        public String getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }
    }
}
