/*
 * Models a building-details reply: msg, with a status code and description, and data, with the
 * building's name, logo, video URL and a list of sections. Each section holds a name, content
 * text, a video and a cover image, plus child entries with the same four fields, giving a
 * two-level tree. Only the section and child classes implement Serializable, so they can travel in
 * a Bundle or Intent while the outer reply objects cannot.
 */
package com.jalvemex.ar.online.arnavi;

import java.io.Serializable;
import java.util.List;

public class BuildDetailsBean {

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

    /**
     * Status code and text, copied from the reply without checks.
     */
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

    /**
     * Building-level payload; abc is null rather than empty when the reply omits it.
     */
    public static class DataBean {
        private String name;
        private String logo;
        private String videoUrl;
        /**
         * Sections shown by BuildDetailsAdapter, one row per entry.
         */
        private List<AbcBean> abc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public List<AbcBean> getAbc() {
            return abc;
        }

        public void setAbc(List<AbcBean> abc) {
            this.abc = abc;
        }

        /**
         * A section. Because it is Serializable and its children list holds Serializable entries,
         * a whole section can be passed with putSerializable, provided the list implementation
         * itself is serializable.
         */
        public static class AbcBean implements Serializable {
            private String name;
            private String content;
            private String video;
            private String videoImage;
            /**
             * Second level of the tree. ChildrenBean has no children field, so nesting stops here.
             */
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public void setVideoImage(String videoImage) {
                this.videoImage = videoImage;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * A leaf entry with the same name, content, video and cover fields as its parent
             * section.
             */
            public static class ChildrenBean implements Serializable {
                private String name;
                private String content;
                private String video;
                private String videoImage;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getVideo() {
                    return video;
                }

                public void setVideo(String video) {
                    this.video = video;
                }

                public String getVideoImage() {
                    return videoImage;
                }

                public void setVideoImage(String videoImage) {
                    this.videoImage = videoImage;
                }
            }
        }
    }
}
