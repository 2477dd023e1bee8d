/*
 * Holds a paged list reply: a msg part with an int status and desc text, and a data part with an
 * int pageInfo and a list of ArBean records. Only ArBean is Serializable, so a single record can
 * travel on its own through Intent extras or a Bundle, while the wrapper and DataBean cannot. Each
 * record mixes string texts and links with int fields that read 0 when unset.
 */
package com.jalvemex.ar.online.model;

import java.io.Serializable;
import java.util.List;

public class ListCaseBean {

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
        private int pageInfo;
        /**
         * Null if never set; getAr returns this same list object rather than a copy.
         */
        private List<ArBean> ar;

        public int getPageInfo() {
            return pageInfo;
        }

        public void setPageInfo(int pageInfo) {
            this.pageInfo = pageInfo;
        }

        public List<ArBean> getAr() {
            return ar;
        }

        public void setAr(List<ArBean> ar) {
            this.ar = ar;
        }

        /**
         * Static nested, so serializing an ArBean does not pull in a DataBean or ListCaseBean
         * instance. No serialVersionUID is declared, so Java derives one from the class shape, and
         * adding, removing or retyping a field makes copies serialized before the change
         * unreadable.
         */
        public static class ArBean implements Serializable {
            private int id;
            private String name;
            private String info;
            /**
             * imageUrl and image are separate string fields; nothing here derives one from the
             * other.
             */
            private String imageUrl;
            private String videoUrl;
            private String image;
            /**
             * A raw int with no enum or range check, so any value is accepted.
             */
            private int type;
            /**
             * remark is an int here, unlike the String remark in
             * IntegralDetailsBean.AdminMoneyBean.
             */
            private int remark;
            private int give;
            private int share;
            /**
             * interviewCount and the int fields around it hold whatever the setters were given;
             * nothing clamps or validates them.
             */
            private int interviewCount;
            private int uploadImage;
            private int uploadVideo;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getRemark() {
                return remark;
            }

            public void setRemark(int remark) {
                this.remark = remark;
            }

            public int getGive() {
                return give;
            }

            public void setGive(int give) {
                this.give = give;
            }

            public int getShare() {
                return share;
            }

            public void setShare(int share) {
                this.share = share;
            }

            public int getInterviewCount() {
                return interviewCount;
            }

            public void setInterviewCount(int interviewCount) {
                this.interviewCount = interviewCount;
            }

            public int getUploadImage() {
                return uploadImage;
            }

            public void setUploadImage(int uploadImage) {
                this.uploadImage = uploadImage;
            }

            public int getUploadVideo() {
                return uploadVideo;
            }

            public void setUploadVideo(int uploadVideo) {
                this.uploadVideo = uploadVideo;
            }
        }
    }
}
