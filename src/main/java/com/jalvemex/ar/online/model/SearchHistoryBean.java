/*
 * Holds a list of search entries: the msg part carries an int status and desc text, and the data
 * part carries a list whose entries each hold just a name string.
 */
package com.jalvemex.ar.online.model;

import java.util.List;

public class SearchHistoryBean {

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
         * Null if never set; getSearch returns this very list, so edits made through it change the
         * bean.
         */
        private List<SearchBean> search;

        public List<SearchBean> getSearch() {
            return search;
        }

        public void setSearch(List<SearchBean> search) {
            this.search = search;
        }

        public static class SearchBean {
            /**
             * The only field of an entry; null until setName is called.
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
