/*
 * Checks the plain geometry behind the AR screens against fixed numbers. AngleUtil.getAngle gives
 * the bearing from one MyLatLng to another, in radians clockwise from north. AngleUtil.getPoint
 * walks a distance in metres along a heading in degrees, and each is checked against the other. A
 * second test runs points made by getPoint through the map library's polygon test, against a
 * building outline fetched from the AR building list. MyLatLng is built as (longitude, latitude),
 * and the returned Point has x as longitude and y as latitude.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.jalvemex.ar.online.arnavi.AngleUtil;
import com.jalvemex.ar.online.arnavi.ArBuildDataBean;

import org.junit.Test;

import java.util.List;

import map.baidu.ar.utils.Point;

/** The geometry the AR screens rest on: bearings for the radar, points along the heading, outlines of buildings. */
public class ArGeometryTest {

    /**
     * The phone's position, which both tests use, given longitude first.
     */
    private static final AngleUtil.MyLatLng HERE = new AngleUtil.MyLatLng(120.1631, 30.2729);

    @Test
    public void bearingsRunClockwiseFromNorthAndPointsLieAlongTheHeading() {
        // North and south targets share HERE's longitude, so their bearings are exactly 0 and π
        // and are held to 1e-9. The east and west targets only share its latitude and are held to
        // 1e-3.
        assertEquals(0, AngleUtil.getAngle(HERE, new AngleUtil.MyLatLng(120.1631, 30.28)), 1e-9);
        assertEquals(Math.PI / 2, AngleUtil.getAngle(HERE, new AngleUtil.MyLatLng(120.17, 30.2729)), 1e-3);
        assertEquals(Math.PI, AngleUtil.getAngle(HERE, new AngleUtil.MyLatLng(120.1631, 30.26)), 1e-9);
        assertEquals(3 * Math.PI / 2, AngleUtil.getAngle(HERE, new AngleUtil.MyLatLng(120.15, 30.2729)), 1e-3);

        Point north = AngleUtil.getPoint(HERE, 100, 0);
        assertEquals(120.1631, north.x, 1e-9);
        // Going 100 m north leaves longitude as it is and adds 100 / 111194.9 ≈ 0.000899 degrees
        // of latitude.
        assertEquals(30.2729 + 100 / 111194.9, north.y, 1e-7);
        Point east = AngleUtil.getPoint(HERE, 100, 90);
        // A degree of longitude shrinks by cos(latitude). At 30.2729° that factor is about 0.8637,
        // so 100 m east is 100 / 96039 ≈ 0.00104 degrees.
        assertEquals(100 / (111194.9 * Math.cos(Math.toRadians(30.2729))), east.x - 120.1631, 1e-7);
        // For headings in two different quadrants, the bearing back to a point 60 m out must equal
        // the heading in radians.
        for (float heading : new float[]{30, 200}) {
            Point p = AngleUtil.getPoint(HERE, 60, heading);
            assertEquals(Math.toRadians(heading), AngleUtil.getAngle(HERE, new AngleUtil.MyLatLng(p.x, p.y)), 1e-4);
        }
    }

    @Test
    public void theOutlineHoldsWhatTheScanTestsAgainstIt() throws Exception {
        AppHost.server();
        ArBuildDataBean reply = JSON.parseObject(AppHost.post(com.jalvemex.ar.online.http.HttpUrl.AR_BUILDING_LIST,
                "lat=30.2729&lng=120.1631"), ArBuildDataBean.class);
        // The first building in the reply for this position must be the named hall, and its
        // outline is the polygon used below.
        ArBuildDataBean.DataBean.ArBuildingListBean hall = reply.getData().getArBuildingList().get(0);
        assertEquals("浙江展览馆", hall.getName());
        List<LatLng> outline = hall.getGeosList();
        // as ArBuildingActivity asks: its own position as LatLng(longitude, latitude), points of the ray as LatLng(x, y)
        assertFalse(SpatialRelationUtil.isPolygonContainsPoint(outline, new LatLng(120.1631, 30.2729)));
        // The phone itself stands outside the outline, while a point 0.0006° of latitude (about 67
        // m) north of it is inside.
        assertTrue(SpatialRelationUtil.isPolygonContainsPoint(outline, new LatLng(120.1631, 30.2735)));
        // Walking due north, the outline must begin between 44 and 50 m and end before 100 m. So
        // 40 m falls short, while 50 and 80 m are inside.
        for (int metres : new int[]{40, 50, 80}) {
            Point ahead = AngleUtil.getPoint(HERE, metres, 0);
            assertEquals(metres > 44 && metres < 100, SpatialRelationUtil.isPolygonContainsPoint(outline, new LatLng(ahead.x, ahead.y)));
        }
        // A point 50 m east stays outside, so only the northward ray meets this building.
        Point aside = AngleUtil.getPoint(HERE, 50, 90);
        assertFalse(SpatialRelationUtil.isPolygonContainsPoint(outline, new LatLng(aside.x, aside.y)));
    }
}
