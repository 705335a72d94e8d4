// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a remote service: what was read from an ID
// card (a field that was not read is null). Tests build one and hand it to OCR.setIDCardResult.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final WordSimple name;
    private final WordSimple gender;
    private final WordSimple idNumber;
    private final WordSimple signDate;
    private final WordSimple expiryDate;

    public IDCardResult(String name, String gender, String idNumber, String signDate, String expiryDate) {
        this.name = word(name);
        this.gender = word(gender);
        this.idNumber = word(idNumber);
        this.signDate = word(signDate);
        this.expiryDate = word(expiryDate);
    }

    private static WordSimple word(String text) {
        return text == null ? null : new WordSimple(text);
    }

    public WordSimple getName() {
        return name;
    }

    public WordSimple getGender() {
        return gender;
    }

    public WordSimple getIdNumber() {
        return idNumber;
    }

    public WordSimple getSignDate() {
        return signDate;
    }

    public WordSimple getExpiryDate() {
        return expiryDate;
    }

    @Override
    public String toString() {
        return "IDCardResult{name=" + name + ", gender=" + gender + ", idNumber=" + idNumber
                + ", signDate=" + signDate + ", expiryDate=" + expiryDate + "}";
    }
}
