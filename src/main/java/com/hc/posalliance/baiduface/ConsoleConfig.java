/*
 * Holds face liveness and image-quality settings that parseFromJSONObject fills from a JSON object
 * and the getters return. Action names from the JSON become LivenessTypeEnum values through the
 * static actionKVMap. The random-order flag and the local-check flag are only ever switched on,
 * never reset.
 */
package com.hc.posalliance.baiduface;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件
 */
public class ConsoleConfig {

    // 随机动作
    public static final String ACTION_RANDOM = "random";

    //映射
    public static Map<String, LivenessTypeEnum> actionKVMap = new HashMap<String, LivenessTypeEnum>();

    static {
        // Maps the JSON action names to liveness types; yaw stands for turning the head either way
        // (HeadLeftOrRight).
        actionKVMap.put("eye", LivenessTypeEnum.Eye);
        actionKVMap.put("mouth", LivenessTypeEnum.Mouth);
        actionKVMap.put("headLeft", LivenessTypeEnum.HeadLeft);
        actionKVMap.put("headDown", LivenessTypeEnum.HeadDown);
        actionKVMap.put("headRight", LivenessTypeEnum.HeadRight);
        actionKVMap.put("headUp", LivenessTypeEnum.HeadUp);
        actionKVMap.put("yaw", LivenessTypeEnum.HeadLeftOrRight);
    }

    // 遮挡阈值
    public float occlusion;

    // 光照阈值
    public float illumination;

    // 模糊度阈值
    public float blur;

    // 是否开启本地质量控制（设置为true，表示开启）
    public boolean isCheckLocalImageQuality = false;

    // 图片质量控制
    public String onlineImageQuality;

    // 动作活体质量控制
    public String onlineLivenessQuality;

    // 是否随机
    public boolean isFaceVerifyRandom = false;

    // 活体动作数组
    public List<LivenessTypeEnum> actions = new ArrayList<LivenessTypeEnum>();

    /**
     * Like the instance getters below, returns the stored value whatever argument is passed.
     */
    public static String getActionRandom(String config) {
        return ACTION_RANDOM;
    }

    public float getOcclusion(float config) {
        return occlusion;
    }

    public float getIllumination(float config) {
        return illumination;
    }

    public float getBlur(float config) {
        return blur;
    }

    public boolean isCheckLocalImageQuality(boolean config) {
        return isCheckLocalImageQuality;
    }

    public boolean isFaceVerifyRandom(boolean config) {
        return isFaceVerifyRandom;
    }

    public String getOnlineImageQuality(String config) {
        return onlineImageQuality;
    }

    public String getOnlineLivenessQuality(String config) {
        return onlineLivenessQuality;
    }

    public List<LivenessTypeEnum> getActions(List<LivenessTypeEnum> config) {
        return actions;
    }

    /**
     * Required keys are read with the throwing getters. A missing localImageQualityCheck,
     * localImageQuality, faceVerifyActionOrder, onlineImageQuality, onlineLivenessQuality or
     * faceVerifyAction aborts with JSONException, possibly after earlier fields were already set.
     */
    public void parseFromJSONObject(JSONObject object) throws JSONException {
        int localImageQualityCheckNumber = object.getInt("localImageQualityCheck");
        // Only the value 1 enables local image quality checking; 0 or any other number leaves the
        // current setting.
        if (localImageQualityCheckNumber == 1) {
            isCheckLocalImageQuality = true;
        }

        JSONObject imageQualityObject = object.getJSONObject("localImageQuality");
        occlusion = (float) imageQualityObject.getDouble("occlusion");
        illumination = (float) imageQualityObject.getDouble("illumination");
        blur = (float) imageQualityObject.getDouble("blur");

        String verifyActionOrder = object.getString("faceVerifyActionOrder");
        // Order is random only when the value is exactly random; anything else keeps the current
        // flag.
        if (ACTION_RANDOM.equals(verifyActionOrder)) {
            isFaceVerifyRandom = true;
        }
        onlineImageQuality = object.getString("onlineImageQuality");
        onlineLivenessQuality = object.getString("onlineLivenessQuality");

        JSONArray array = object.getJSONArray("faceVerifyAction");
        // Actions are appended in JSON order onto the existing list, so parsing twice accumulates
        // duplicates; a name absent from actionKVMap adds null.
        for (int i = 0; i < array.length(); i++) {
            String action = array.getString(i);
            actions.add(actionKVMap.get(action));
        }
    }
}
