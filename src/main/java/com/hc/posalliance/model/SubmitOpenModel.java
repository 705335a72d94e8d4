package com.hc.posalliance.model;

/**
 * Response of submitMerReg (ApiStores.loadSubmitOpen). It reports resultCode ("SUCCESS" on
 * success) and errorMsg instead of the code/msg envelope.
 */
public class SubmitOpenModel {
    public String resultCode;
    public String errorMsg;
    public int require_id;

    public String getResultCode() {
        return this.resultCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public int getRequire_id() {
        return this.require_id;
    }
}
