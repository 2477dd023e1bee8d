/*
 * Holds a server reply in two parts: msg, with a status code and description, and data, with a
 * distance value plus a list of buildings. Each building has an id, name, type, scan distance and
 * a list of map coordinates of type LatLng. Plain getters and setters let the fields be filled by
 * name. Nothing here validates them, so any field absent from the reply stays at its Java default
 * of 0 or null.
 */
package com.jalvemex.ar.online.arnavi;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

public class ArBuildDataBean {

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
     * Reply status code and its message text, copied as given.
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
     * Top-level payload; arBuildingList is null rather than empty if the reply has no such field.
     */
    public static class DataBean {
        private int distance;
        private List<ArBuildingListBean> arBuildingList;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public List<ArBuildingListBean> getArBuildingList() {
            return arBuildingList;
        }

        public void setArBuildingList(List<ArBuildingListBean> arBuildingList) {
            this.arBuildingList = arBuildingList;
        }

        /**
         * One building entry. geosList may be null when the reply omits it, so callers must check
         * it before iterating.
         */
        public static class ArBuildingListBean {
            private int id;
            private String name;
            private String type;
            private int scanDistance;
            private List<LatLng> geosList;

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

            public int getScanDistance() {
                return scanDistance;
            }

            public void setScanDistance(int scanDistance) {
                this.scanDistance = scanDistance;
            }

            public List<LatLng> getGeosList() {
                return geosList;
            }

            public void setGeosList(List<LatLng> geosList) {
                this.geosList = geosList;
            }
        }
    }
}
