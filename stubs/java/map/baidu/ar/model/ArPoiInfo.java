// Replacement for the Baidu AR SDK's ArPoiInfo: a place's name and position.
package map.baidu.ar.model;

public class ArPoiInfo {

    public String name;
    public ArLatLng location;
}
