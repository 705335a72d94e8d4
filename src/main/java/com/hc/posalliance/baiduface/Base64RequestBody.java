package com.hc.posalliance.baiduface;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * The JSON body of a face verification, whose image travels as Base64 text.
 */
public class Base64RequestBody extends RequestBody {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final byte[] content;

    public Base64RequestBody(DynamicParams params) {
        content = params.toJson().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The whole file's bytes, to be encoded as Base64.
     */
    public static byte[] readFile(File file) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readByteArray();
        }
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public long contentLength() {
        return content.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content);
    }
}
