/*
 * Holds a comment reply. msg gives a status and a desc, and data gives a listCount plus one list
 * of comments, each with a user name, an image, a text and a creation time kept as strings.
 */
package com.jalvemex.ar.online.model;

import java.util.List;

public class ArCommentBean {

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
         * listCount is stored apart from commentList, and nothing here checks that it matches the
         * list's size.
         */
        private int listCount;
        /**
         * Stays null until set, so code that iterates it needs a null check.
         */
        private List<CommentListBean> commentList;

        public int getListCount() {
            return listCount;
        }

        public void setListCount(int listCount) {
            this.listCount = listCount;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        /**
         * All four fields are strings, createTime included, so no date parsing happens in this
         * class.
         */
        public static class CommentListBean {
            private String username;
            private String image;
            private String content;
            private String createTime;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
