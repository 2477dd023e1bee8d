/*
 * Holds a profile reply three levels deep: the data part wraps an admin object, and that object
 * carries the profile strings and an int money. Reaching a field goes through
 * getData().getAdmin().getUsername(), and either of the first two steps returns null when that
 * part was never set.
 */
package com.jalvemex.ar.online.model;

public class UserInfoBean {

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
         * Null until setAdmin runs; it is the only field of data.
         */
        private AdminBean admin;

        public AdminBean getAdmin() {
            return admin;
        }

        public void setAdmin(AdminBean admin) {
            this.admin = admin;
        }

        /**
         * Every value except money is a String, so birthday and sex are kept as text with no
         * parsing or checks here.
         */
        public static class AdminBean {
            private String username;
            /**
             * Names such as telphone and infomation also form the getter and setter names, so
             * renaming one changes the accessors every caller uses.
             */
            private String telphone;
            private String image;
            private String sex;
            private String birthday;
            private String infomation;
            /**
             * An int, so an unset value reads 0 rather than null.
             */
            private int money;
            /**
             * wechatOpenId and qqOpenId are independent strings; either or both may be null.
             */
            private String wechatOpenId;
            private String qqOpenId;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getTelphone() {
                return telphone;
            }

            public void setTelphone(String telphone) {
                this.telphone = telphone;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getInfomation() {
                return infomation;
            }

            public void setInfomation(String infomation) {
                this.infomation = infomation;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public String getWechatOpenId() {
                return wechatOpenId;
            }

            public void setWechatOpenId(String wechatOpenId) {
                this.wechatOpenId = wechatOpenId;
            }

            public String getQqOpenId() {
                return qqOpenId;
            }

            public void setQqOpenId(String qqOpenId) {
                this.qqOpenId = qqOpenId;
            }
        }
    }
}
