/*
 * Converts Baidu Mercator coordinates to Baidu latitude and longitude by piecewise polynomial
 * approximation. convertMC2LL picks a coefficient row from MC2LL by comparing the absolute y
 * against the descending thresholds in MCBAND. converter then computes longitude as a linear
 * function of x, and latitude as a sixth-degree polynomial in y divided by the row's last
 * coefficient.
 */
package com.jalvemex.ar.online.arnavi;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class ArUtils {
    //百度墨卡托到经纬度转换的墨卡托分级阈值
    private static Double[] MCBAND = {12890594.86D, 8362377.87D, 5591021D, 3481989.83D, 1678043.12D, 0D};
    //百度墨卡托到经纬度转换的近似参数
    private static Double[][] MC2LL = {
            {1.410526172116255e-8D, 0.00000898305509648872D, -1.9939833816331D, 200.9824383106796D, -187.2403703815547D, 91.6087516669843D, -23.38765649603339D, 2.57121317296198D, -0.03801003308653D, 1.73379812E7D},
            {-7.435856389565537e-9D, 0.000008983055097726239D, -0.78625201886289D, 96.32687599759846D, -1.85204757529826D, -59.36935905485877D, 47.40033549296737D, -16.50741931063887D, 2.28786674699375D, 1.026014486E7D},
            {-3.030883460898826e-8D, 0.00000898305509983578D, 0.30071316287616D, 59.74293618442277D, 7.357984074871D, -25.38371002664745D, 13.45380521110908D, -3.29883767235584D, 0.32710905363475D, 6856817.37D},
            {-1.981981304930552e-8D, 0.000008983055099779535D, 0.03278182852591D, 40.31678527705744D, 0.65659298677277D, -4.44255534477492D, 0.85341911805263D, 0.12923347998204D, -0.04625736007561D, 4482777.06D},
            {3.09191371068437e-9D, 0.000008983055096812155D, 0.00006995724062D, 23.10934304144901D, -0.00023663490511D, -0.6321817810242D, -0.00663494467273D, 0.03430082397953D, -0.00466043876332D, 2555164.4D},
            {2.890871144776878e-9D, 0.000008983055095805407D, -3.068298e-8D, 7.47137025468032D, -0.00000353937994D, -0.02145144861037D, -0.00001234426596D, 0.00010322952773D, -0.00000323890364D, 826088.5D}
    };

    /**
     * 墨卡托坐标转换成百度经纬度
     *
     * @param x 横坐标
     * @param y 纵坐标
     * @return latLng 百度经纬度
     */
    public static LatLng convertMC2LL(Double x, Double y) {
        //判断加载的转换参数组
        Double[] coefficients = null;
        // Band selection works on magnitudes, so both inputs are made non-negative first.
        x = Math.abs(x);
        y = Math.abs(y);
        // Thresholds descend and the first one reached wins. For y = 4,000,000 the first three
        // fail and 3,481,989.83 matches, giving row 3. The final 0 threshold catches every
        // non-negative y.
        for (int i = 0; i < MCBAND.length; i++) {
            if (y >= MCBAND[i]) {
                coefficients = MC2LL[i];
                break;
            }
        }
        Map<String, Double> xy = converter(x, y, coefficients);
        // LatLng takes latitude first, so the converted y is the latitude and x the longitude.
        return new LatLng(xy.get("y"), xy.get("x"));
    }
    /**
     * 墨卡托坐标转换成百度经纬度转换工具
     *
     * @param x  横坐标
     * @param y  纵坐标
     * @param coefficients 百度经纬度---墨卡托转换参数
     */
    private static Map<String, Double> converter(Double x, Double y, Double[] coefficients) {
        // Longitude is linear in x: coefficient 0 plus coefficient 1 times |x|.
        Double xTemp = coefficients[0] + coefficients[1] * Math.abs(x);
        // Coefficient 9 normalizes y. In row 3, y = 4,482,777.06 gives a ratio of exactly 1.
        Double yRatio = Math.abs(y) / coefficients[9];
        // Coefficients 2 through 8 multiply the ratio raised to powers 0 through 6. With a ratio
        // of 1, the latitude is simply their sum.
        Double yTemp = coefficients[2] + coefficients[3] * yRatio + coefficients[4] * yRatio * yRatio + coefficients[5] * yRatio * yRatio * yRatio + coefficients[6] * yRatio * yRatio * yRatio * yRatio + coefficients[7] * yRatio * yRatio * yRatio * yRatio * yRatio + coefficients[8] * yRatio * yRatio * yRatio * yRatio * yRatio * yRatio;
        // Restores the sign of each input onto its result.
        xTemp *= (x < 0 ? -1 : 1);
        yTemp *= (y < 0 ? -1 : 1);
        // The keys "x" and "y" are the ones convertMC2LL reads back.
        Map<String, Double> map = new HashMap<String, Double>();
        map.put("x", xTemp);
        map.put("y", yTemp);
        return map;
    }
}
