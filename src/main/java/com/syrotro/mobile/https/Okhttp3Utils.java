/*
 * A lazily created singleton around one OkHttpClient with 10-second connect and read timeouts and
 * a logging interceptor. get and post build a request from a BaseModel and share request(), which
 * parses the body, optionally caches it under its url in SPUtils and reports through the
 * main-thread handler. getJson does the same for page-shaped bodies. fromShareGet makes
 * conditional requests: it stores the result with its Last-Modified value, sends that back as
 * If-Modified-Since and reuses the stored result on 304. Listener callbacks always run on the main
 * thread, while network work runs on OkHttp's threads.
 */
package com.syrotro.mobile.https;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.entrys.BasePageJsonBean;
import com.syrotro.mobile.httpModel.BaseModel;
import com.syrotro.mobile.utils.SPUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：地址为 model.toStringAllUrl()，回调都在主线程。
 * isheader 为 true 时返回的是接口信封 {code, msg, data}：code 为 "success" 时把 data 交给 onResponse，
 * 否则把 msg 交给 onFailure；为 false 时整个返回体放在 object 里。
 * useCache 为 true 时把成功的结果按地址存进 SPUtils，失败时把存着的结果交给 onFailure。
 */
public class Okhttp3Utils {
    /**
     * The only envelope code treated as success; any other value, or a missing code, fails.
     */
    private static final String SUCCESS = "success";
    private static Okhttp3Utils instance;
    private final OkHttpClient client;
    /**
     * Bound to the main looper so every listener callback runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Okhttp3Utils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .build();
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized Okhttp3Utils getInstance() {
        if (instance == null) {
            instance = new Okhttp3Utils();
        }
        return instance;
    }

    public void get(Context context, BaseModel model, boolean useCache, boolean isheader, ResponseListener listener) {
        Request request = new Request.Builder().url(model.toStringAllUrl()).build();
        request(context, request, useCache, isheader, listener);
    }

    /**
     * 表单提交 model 中除地址外的公开字段（值为 null 的不提交）
     */
    public void post(Context context, BaseModel model, boolean useCache, boolean isheader, ResponseListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        // getFields returns public fields, inherited ones included; statics and fields declared on
        // BaseModel itself are skipped. For example, a public field ids = "1,2" posts ids=1,2.
        for (Field field : model.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getDeclaringClass() == BaseModel.class) {
                continue;
            }
            try {
                Object value = field.get(model);
                if (value != null) {
                    // Values are sent as String.valueOf, so numbers and booleans go as their text
                    // form.
                    body.add(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        Request request = new Request.Builder().url(model.toStringAllUrl()).post(body.build()).build();
        request(context, request, useCache, isheader, listener);
    }

    /**
     * 分页数据：返回体解析为 BasePageJsonBean
     */
    public void getJson(final Context context, BaseModel model, final boolean useCache, boolean isheader, final ResponsePageListener listener) {
        final String url = model.toStringAllUrl();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pageFailure(context, url, useCache, e.getMessage(), listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read once, before the status check; an OkHttp body can only be
                // consumed once.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // Non-2xx responses go to pageFailure, which may hand back the cached page.
                    pageFailure(context, url, useCache, response.message(), listener);
                    return;
                }
                final BasePageJsonBean bean;
                try {
                    bean = JSON.parseObject(body, BasePageJsonBean.class);
                } catch (Exception e) {
                    pageFailure(context, url, useCache, e.getMessage(), listener);
                    return;
                }
                if (useCache) {
                    // The raw body is cached under the url, so pageFailure can parse it back as
                    // the same page type.
                    SPUtils.put(context, url, body);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(bean, code);
                    }
                });
            }
        });
    }

    /**
     * 条件请求：上次的结果以 {"object", "timestemp"} 存在 SPUtils 的 spKey 下，
     * timestemp 作为 If-Modified-Since 发出；304 时把存着的结果交给 onResponse。
     */
    public void fromShareGet(final Context context, BaseModel model, boolean useCache, final boolean isheader, final String spKey, final ResponseListener listener) {
        // The stored entry is read before the call; its timestemp decides whether the request is
        // conditional.
        final BaseJsonBean cached = readShare(context, spKey);
        Request.Builder builder = new Request.Builder().url(model.toStringAllUrl());
        if (cached != null && !TextUtils.isEmpty(cached.timestemp)) {
            builder.header("If-Modified-Since", cached.timestemp);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(cached, e.getMessage(), listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body().string();
                // A 304 returns the stored result; without a stored copy, a 304 is not 2xx and
                // ends in failure with a null bean.
                if (code == 304 && cached != null) {
                    success(cached, code, listener);
                } else if (response.isSuccessful()) {
                    BaseJsonBean bean = new BaseJsonBean();
                    // An empty Last-Modified is stored as empty, which leaves the next request
                    // unconditional.
                    bean.timestemp = response.header("Last-Modified", "");
                    if (isheader) {
                        JSONObject envelope;
                        try {
                            envelope = JSON.parseObject(body);
                        } catch (Exception e) {
                            failure(cached, e.getMessage(), listener);
                            return;
                        }
                        if (envelope == null) {
                            failure(cached, response.message(), listener);
                            return;
                        }
                        // On a non-success envelope, failure receives the stored copy rather than
                        // this response's data.
                        if (!SUCCESS.equals(envelope.getString("code"))) {
                            failure(cached, envelope.getString("msg"), listener);
                            return;
                        }
                        bean.object = envelope.getString("data");
                    } else {
                        bean.object = body;
                    }
                    // Stored under the same field names as BaseJsonBean, so readShare can parse it
                    // straight back.
                    JSONObject share = new JSONObject();
                    share.put("object", bean.object);
                    share.put("timestemp", bean.timestemp);
                    SPUtils.put(context, spKey, share.toJSONString());
                    success(bean, code, listener);
                } else {
                    failure(cached, response.message(), listener);
                }
            }
        });
    }

    private void request(final Context context, Request request, final boolean useCache, final boolean isheader, final ResponseListener listener) {
        final String url = request.url().toString();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With useCache the last good result for this url is offered; it is null when
                // caching is off or nothing is stored.
                failure(useCache ? readCache(context, url) : null, e.getMessage(), listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    failure(useCache ? readCache(context, url) : null, response.message(), listener);
                    return;
                }
                BaseJsonBean bean = new BaseJsonBean();
                if (isheader) {
                    JSONObject envelope;
                    try {
                        envelope = JSON.parseObject(body);
                    } catch (Exception e) {
                        failure(useCache ? readCache(context, url) : null, e.getMessage(), listener);
                        return;
                    }
                    if (envelope == null) {
                        failure(useCache ? readCache(context, url) : null, response.message(), listener);
                        return;
                    }
                    // data is taken before the code check, so a non-success failure carries the
                    // server's data rather than the cache.
                    bean.object = envelope.getString("data");
                    if (!SUCCESS.equals(envelope.getString("code"))) {
                        failure(bean, envelope.getString("msg"), listener);
                        return;
                    }
                } else {
                    bean.object = body;
                }
                if (useCache) {
                    // Only the data part, or the whole body without an envelope, is cached,
                    // matching what readCache rebuilds into object.
                    SPUtils.put(context, url, bean.object);
                }
                success(bean, code, listener);
            }
        });
    }

    private BaseJsonBean readCache(Context context, String url) {
        String object = (String) SPUtils.get(context, url, "");
        // An empty string means no cached copy for this url.
        if (TextUtils.isEmpty(object)) {
            return null;
        }
        BaseJsonBean bean = new BaseJsonBean();
        bean.object = object;
        return bean;
    }

    private BaseJsonBean readShare(Context context, String spKey) {
        String share = (String) SPUtils.get(context, spKey, "");
        if (TextUtils.isEmpty(share)) {
            return null;
        }
        // Rebuilds object and timestemp from the stored JSON.
        return JSON.parseObject(share, BaseJsonBean.class);
    }

    private void success(final BaseJsonBean bean, final int code, final ResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(bean, code);
            }
        });
    }

    private void failure(final BaseJsonBean bean, final String msg, final ResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(bean, msg);
            }
        });
    }

    private void pageFailure(Context context, String url, boolean useCache, final String msg, final ResponsePageListener listener) {
        // The cached body is parsed as a whole page bean; with caching off, or nothing stored, the
        // listener gets null.
        String cache = useCache ? (String) SPUtils.get(context, url, "") : "";
        final BasePageJsonBean bean = TextUtils.isEmpty(cache) ? null : JSON.parseObject(cache, BasePageJsonBean.class);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(bean, msg);
            }
        });
    }
}
