/*
 * Holds a reply whose data lists entries that each pair an image address with a video address,
 * beside the msg block of status and desc. Only these entries implement Serializable, so one entry
 * can be put into a Bundle or Intent on its own, while the outer beans cannot.
 */
package com.jalvemex.ar.online.model;

import java.io.Serializable;
import java.util.List;

public class HomeFlashBean {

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
        private List<ArListBean> arList;

        public List<ArListBean> getArList() {
            return arList;
        }

        public void setArList(List<ArListBean> arList) {
            this.arList = arList;
        }

        public static class ArListBean implements Serializable {
            /**
             * The fields keep their underscore names, so the accessors are getImage_url and
             * getVideo_url, and a mapper that matches by property name expects keys spelled that
             * way.
             */
            private String image_url;
            private String video_url;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }
}
