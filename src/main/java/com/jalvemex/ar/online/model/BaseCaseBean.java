/*
 * Declares only nested types. DataBean has no fields of its own and serves as a container for
 * ArBean, which carries a name, an image address and a remark string.
 */
package com.jalvemex.ar.online.model;

public class BaseCaseBean {

    public static class DataBean {
        /**
         * Static nesting lets an ArBean be created without any BaseCaseBean or DataBean instance.
         */
        public static class ArBean {
            private String name;
            private String imageUrl;
            private String remark;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
