/*
 * Holds a current position in global static fields.
 */
package com.jalvemex.ar.online.arnavi;

/**
*
*
* 项目中用到的一些公共数据
*
**/
public class PublicData {

    //当前手机用的经纬度
    public static double lat;
    public static double lon;


}
