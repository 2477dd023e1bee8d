// Replacement for the Baidu AR SDK's Point: an x/y value.
package map.baidu.ar.utils;

public class Point {

    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
