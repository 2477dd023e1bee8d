/*
 * Holds a reply whose data part lists entries with an int id, a String paySum, an int giveSum and
 * a boolean click, next to the usual msg status and desc.
 */
package com.jalvemex.ar.online.model;

import java.util.List;

public class VoucherBean {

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
         * Null if never set; getPayList returns the stored list itself.
         */
        private List<PayListBean> payList;

        public List<PayListBean> getPayList() {
            return payList;
        }

        public void setPayList(List<PayListBean> payList) {
            this.payList = payList;
        }

        public static class PayListBean {
            private int id;
            /**
             * paySum is text while giveSum is an int, so adding or comparing them needs paySum
             * parsed first, for example "30" to 30.
             */
            private String paySum;
            private int giveSum;
            /**
             * Defaults to false and changes only through setClick; entries share no state, so
             * setting one does not clear the others.
             */
            private boolean click;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPaySum() {
                return paySum;
            }

            public void setPaySum(String paySum) {
                this.paySum = paySum;
            }

            public int getGiveSum() {
                return giveSum;
            }

            public void setGiveSum(int giveSum) {
                this.giveSum = giveSum;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }
    }
}
