/*
 * Holds the face-service license ID, license file name and API key pair as mutable static strings.
 */
package com.hc.posalliance.baiduface;

/**
 * 配置常量
 */
public class Config {

    public static String licenseID = "YOUR_LICENSE_ID";
    public static String licenseFileName = "idl-license.face-android";

    public static String apiKey = "YOUR_API_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";

}
