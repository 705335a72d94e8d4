package com.hc.posalliance.baiduface;

/**
 * 公安验证结果: how closely the live face matches the photo on record for the ID number and name
 * (0 to 100).
 */
public class LivenessVsIdcardResult {
    private double score;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
