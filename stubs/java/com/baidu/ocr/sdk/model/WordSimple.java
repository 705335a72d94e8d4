// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a remote service: one recognised text.
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private final String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return words;
    }
}
