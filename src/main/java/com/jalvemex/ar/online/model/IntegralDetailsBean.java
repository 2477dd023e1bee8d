/*
 * Holds a paged list reply: a msg part with an int status and desc text, and a data part with a
 * list of entries plus an int pageInfo. Each entry carries a remark, an int money and a createTime
 * string; nothing here parses, sorts or sums them.
 */
package com.jalvemex.ar.online.model;

import java.util.List;

public class IntegralDetailsBean {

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
         * Stays null if never set; getAdminMoney hands back this same list object, so a caller
         * that adds or removes entries changes this bean.
         */
        private List<AdminMoneyBean> adminMoney;
        private int pageInfo;

        public List<AdminMoneyBean> getAdminMoney() {
            return adminMoney;
        }

        public void setAdminMoney(List<AdminMoneyBean> adminMoney) {
            this.adminMoney = adminMoney;
        }

        public int getPageInfo() {
            return pageInfo;
        }

        public void setPageInfo(int pageInfo) {
            this.pageInfo = pageInfo;
        }

        public static class AdminMoneyBean {
            private String remark;
            /**
             * A plain int, so an unset amount reads 0 and cannot be told apart from a real 0.
             */
            private int money;
            /**
             * Kept as text; any date parsing or formatting is left to callers.
             */
            private String createTime;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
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
