package com.prirovia.duobao.http;

import com.prirovia.duobao.DuobaoApp;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One shared OkHttp client. Every request carries the common parameters in its query. When the
 * system property "duobao.api" names a server (such as http://127.0.0.1:8090), each request goes
 * to that server instead, with its path and query kept.
 */
public class OkHttpClientManager {

    public static final String API_PROPERTY = "duobao.api";

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The request URL: the API setting's scheme, host and port when set, and the common
     * parameters and the given queries added to the query.
     */
    static HttpUrl buildUrl(String url, Map<String, String> queries) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        String api = System.getProperty(API_PROPERTY);
        if (api != null && !api.isEmpty()) {
            HttpUrl base = HttpUrl.get(api);
            builder.scheme(base.scheme()).host(base.host()).port(base.port());
        }
        Map<String, String> params = new HashMap<>();
        if (DuobaoApp.getInstance() != null) {
            params.putAll(DuobaoApp.getInstance().getCommonParam().convert2Map());
        }
        if (queries != null) {
            params.putAll(queries);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Each callback reads its reply within onResponse; the reply is closed after it, so that its
     * connection goes back to the pool whatever the callback read.
     */
    private static Call enqueue(Request request, final Callback cb) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    cb.onResponse(call, response);
                } finally {
                    response.close();
                }
            }
        });
        return call;
    }

    public static Call get(String url, Callback cb) {
        return get(url, null, cb);
    }

    public static Call get(String url, Map<String, String> queries, Callback cb) {
        return enqueue(new Request.Builder().url(buildUrl(url, queries)).build(), cb);
    }

    /**
     * A form-encoded POST; a null form sends an empty one.
     */
    public static Call post(String url, Map<String, String> form, Callback cb) {
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) {
            for (Map.Entry<String, String> entry : form.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return enqueue(new Request.Builder().url(buildUrl(url, null)).post(body.build()).build(), cb);
    }

    /**
     * A multipart POST of the form fields and the file, under fileField ("file" when null) with
     * the given type ("application/octet-stream" when null).
     */
    public static Call upload(String url, Map<String, String> form, String fileField, String mimeType,
                              File file, Callback cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (form != null) {
            for (Map.Entry<String, String> entry : form.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        MediaType type = MediaType.parse(mimeType != null ? mimeType : "application/octet-stream");
        body.addFormDataPart(fileField != null ? fileField : "file", file.getName(), RequestBody.create(type, file));
        return enqueue(new Request.Builder().url(buildUrl(url, null)).post(body.build()).build(), cb);
    }

    /**
     * A GET on the calling thread.
     */
    public static Response getImmediately(String url, Map<String, String> queries) throws IOException {
        return client.newCall(new Request.Builder().url(buildUrl(url, queries)).build()).execute();
    }
}
