/*
 * Process-wide static fields shared between screens; TCVideoRecordActivity writes videoPath here,
 * and values last until overwritten or the process ends.
 */
package com.jalvemex.ar.online.utils;

/**
 * 全局共享数据
 */
public class PublicStaticData {

    /**
     * 当前位置：纬度、经度、城市、区域
     */
    public static double lat;
    public static double lng;
    public static String cityName;
    public static String qu;

    /**
     * 屏幕宽高
     */
    public static int mWindowWidth;
    public static int mWidowHeight;

    public static String id;

    /**
     * 制作页等待录制/选择的视频：是否在等待、视频路径、视频预览图路径
     */
    public static boolean isVideo;
    public static String videoPath;
    public static String videoImagePath;
}
