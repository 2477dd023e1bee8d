/*
 * Holds a reply listing AR places. data.ar is a list of entries, each with a name, an info text,
 * image and video addresses, a link, a phone number, an address, coordinates and a distance, all
 * kept as strings. The msg block beside it carries the int status and desc.
 */
package com.jalvemex.ar.online.model;

import java.util.List;

public class ArNavitionBean {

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
         * Stays null until set, so a reply without the list leaves callers nothing to iterate.
         */
        private List<ArBean> ar;

        public List<ArBean> getAr() {
            return ar;
        }

        public void setAr(List<ArBean> ar) {
            this.ar = ar;
        }

        public static class ArBean {
            private String name;
            private String info;
            private String imageUrl;
            private String videoUrl;
            private String link;
            private String telphone;
            private String address;
            /**
             * lat and lng are kept as text, so any use as numbers has to parse them, and a
             * non-numeric value fails only at that point.
             */
            private String lat;
            private String lng;
            /**
             * As a string, distance keeps whatever format the reply uses, and no conversion
             * happens here; sorting it as text would order "10" before "9".
             */
            private String distance;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getTelphone() {
                return telphone;
            }

            public void setTelphone(String telphone) {
                this.telphone = telphone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }
        }
    }
}
