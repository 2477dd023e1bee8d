/*
 * Models a reply made of a msg part, with a status code and description, and a data part that
 * holds a list of case entries, each with an id, name and type. Fields are filled through the
 * setters and read back unchanged through the getters. No field is checked or defaulted beyond
 * Java's 0 and null.
 */
package com.jalvemex.ar.online.arnavi;

import java.util.List;

public class ArSanListBean {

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
         * Null when the reply has no list, so callers need to check it before use.
         */
        private List<AbListBean> abList;

        public List<AbListBean> getAbList() {
            return abList;
        }

        public void setAbList(List<AbListBean> abList) {
            this.abList = abList;
        }

        /**
         * One case entry; its name is the text ArSanListAdapter shows for the row.
         */
        public static class AbListBean {
            private int id;
            private String name;
            private String type;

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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
