/*
 * Keeps the app config, a subject index and a home index current in SharedPreferences and in cache
 * files handled by FileHelper. Each fetch sends an asynchronous OkHttp GET whose If-Modified-Since
 * header comes from the cached file's timestemp field. A 200 JSON body is stamped with
 * Last-Modified and saved to both stores. A 304, a non-JSON body or a network failure copies the
 * cached file back into preferences instead. The subject and home fetches take their URLs from the
 * stored "config" entry, so that entry has to be filled first.
 */
package com.syrotro.mobile.news;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.configModle.ConfigBean;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.SPUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppConfigUtil {
    Context context;
    /**
     * Built once per instance and shared by all three fetch methods; only the read timeout is set,
     * to 10 seconds.
     */
    private OkHttpClient client;

    public AppConfigUtil(Context context) {
        this.context = context;
        client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Only this fetch also replaces the ConfigBean held by BaseApp. It returns as soon as the call
     * is queued, so the preference and BaseApp updates land later; code that reads "config" right
     * after calling this may still see the old value.
     */
    public void getConfig() {
        // Sent as If-Modified-Since when the cached file is missing or empty.
        String timestemp = "1234567";
        String json = FileHelper.readStringFromSDCard("config", "index.json");
        if (!TextUtils.isEmpty(json)) {
            ConfigBean configBean = JSON.parseObject(json, ConfigBean.class);
            // When the file was written by onResponse below, this is the Last-Modified value from
            // that response, which makes the request conditional on it.
            timestemp = configBean.getTimestemp();
        }
        String configUrl = "";
        // Both branches call UrlUtil.getConfigUrl with the same context, so the debug flag does
        // not change the URL.
        if (BaseApp.isDebug) {
            configUrl = UrlUtil.getConfigUrl(context);
        } else {
            configUrl = UrlUtil.getConfigUrl(context);
        }
        // A server that honours If-Modified-Since answers 304 with no body when the document has
        // not changed since this value; the 304 branch below then reuses the cached copy.
        Request request = new Request.Builder()
                .url(configUrl)
                .addHeader("If-Modified-Since", timestemp)
                .build();

        Call call = (Call) client.newCall(request);
        // enqueue runs the request on OkHttp's dispatcher and calls back on a background thread,
        // not the Android main thread, so these callbacks cannot update views directly.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure or timeout, a non-empty cache file becomes the current
                // config in both preferences and BaseApp. With no cache, nothing changes and the
                // old preference value stays.
                call.cancel();
                String json = FileHelper.readStringFromSDCard("config", "index.json");
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    SPUtils.remove(context, "config");
                    // The file text is parsed and re-serialized, so the stored string is
                    // fastjson's output rather than the raw file text.
                    SPUtils.put(context, "config", jsonObject.toJSONString());
                    ConfigBean configBean = JSON.parseObject(json, ConfigBean.class);
                    BaseApp.getInstance().setConfigBean(configBean);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 200 and 304 are handled; any other status, such as 404 or 500, leaves
                // preferences, the cache file and BaseApp untouched.
                if (response.code() == 200) {
                    System.out.print(response.code() + "");
                    // Defaults to an empty string. A 200 without Last-Modified therefore stores
                    // timestemp as "", and the next request sends an empty If-Modified-Since.
                    String Last_Modified = response.header("Last-Modified", "");
                    System.out.print(Last_Modified);
                    // The body can be read only once, so it is kept in body and parsed from there.
                    String body = response.body().string();
                    // A 200 whose body is not JSON, such as an HTML error page, is ignored in
                    // favour of the cached file, as in onFailure.
                    if (ParseIsJsonUtil.isJson(body)) {
                        JSONObject jsonObject = JSON.parseObject(body);
                        // Stamping the header into the saved document lets the next getConfig read
                        // it back from the cache file and send it as If-Modified-Since.
                        jsonObject.put("timestemp", Last_Modified);
                        SPUtils.remove(context, "config");
                        SPUtils.put(context, "config", jsonObject.toJSONString());
                        // Written right after the preference update, so the cache file and the
                        // "config" key hold the same stamped JSON.
                        FileHelper.writeConfigToSDCard("config", "index.json", jsonObject.toJSONString());
                        //配置更新，更新BaseApp中的ConfigBean
                        ConfigBean configBean = JSON.parseObject(body, ConfigBean.class);
                        // The bean is parsed from the raw body, which lacks the timestemp added to
                        // jsonObject, so it is set by hand to match the stored copy.
                        configBean.setTimestemp(Last_Modified);
                        BaseApp.getInstance().setConfigBean(configBean);
                    } else {
                        String json = FileHelper.readStringFromSDCard("config", "index.json");
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = JSON.parseObject(json);
                            SPUtils.remove(context, "config");
                            SPUtils.put(context, "config", jsonObject.toJSONString());
                            ConfigBean configBean = JSON.parseObject(json, ConfigBean.class);
                            BaseApp.getInstance().setConfigBean(configBean);
                        }
                    }
                } else if (response.code() == 304) {
                    String json = FileHelper.readStringFromSDCard("config", "index.json");
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        SPUtils.remove(context, "config");
                        SPUtils.put(context, "config", jsonObject.toJSONString());
                        ConfigBean configBean = JSON.parseObject(json, ConfigBean.class);
                        BaseApp.getInstance().setConfigBean(configBean);
                    }
                }
            }


        });
    }

    /**
     * Follows the same conditional-fetch pattern as getConfig. The result goes only to the
     * "subject_config" preference and the "1273" cache file; BaseApp is never touched. The URL is
     * commonUrl.subjectIndexUrl from the stored config, so getConfig or writeConfigToShareP has to
     * have filled "config" first.
     */
    public void getSubjectIndex() {
        String configStr = (String) SPUtils.get(context, "config", "");
        // With no stored config there is no URL to fetch from. getConfig is started instead, and
        // the subject index is not requested on this call, so it has to be called again once
        // config has arrived.
        if (configStr.isEmpty()) {
            getConfig();
        } else {
            JSONObject configObject = JSON.parseObject(configStr);
            // Requires the stored config to contain a commonUrl object holding a subjectIndexUrl
            // string.
            String subject_index_url_prefix = configObject.getJSONObject("commonUrl").getString("subjectIndexUrl");
            // ConfigBean is used here only to read the timestemp field out of the subject cache
            // file.
            String json = FileHelper.readStringFromSDCard("1273", "index.json");
            String timestemp = "1234567";
            if (!TextUtils.isEmpty(json)) {
                ConfigBean configBean = JSON.parseObject(json, ConfigBean.class);
                timestemp = configBean.getTimestemp();
            }
            Request request = null;
            // Both branches build the same request.
            if (BaseApp.isDebug) {
                request = new Request.Builder()
                        .url(subject_index_url_prefix)
                        .addHeader("If-Modified-Since", timestemp)
                        .build();
            } else {
                request = new Request.Builder()
                        .url(subject_index_url_prefix)
                        .addHeader("If-Modified-Since", timestemp)
                        .build();
            }
            Call call = (Call) client.newCall(request);
            // These callbacks mirror getConfig's, but write the subject_config key and the 1273
            // cache file instead of BaseApp's ConfigBean.
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    call.cancel();
                    String json = FileHelper.readStringFromSDCard("1273", "index.json");
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        SPUtils.remove(context, "subject_config");
                        SPUtils.put(context, "subject_config", jsonObject.toJSONString());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        System.out.print(response.code() + "");
                        String Last_Modified = response.header("Last-Modified", "");
                        System.out.print(Last_Modified);
                        String body = response.body().string();
                        if (ParseIsJsonUtil.isJson(body)) {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // Stamped with Last-Modified so the next call reads its
                            // If-Modified-Since from the cache file written below.
                            jsonObject.put("timestemp", Last_Modified);
                            SPUtils.remove(context, "subject_config");
                            SPUtils.put(context, "subject_config", jsonObject.toJSONString());
                            FileHelper.writeConfigToSDCard("1273", "index.json", jsonObject.toJSONString());
                        } else {
                            String json = FileHelper.readStringFromSDCard("1273", "index.json");
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject jsonObject = JSON.parseObject(json);
                                SPUtils.remove(context, "subject_config");
                                SPUtils.put(context, "subject_config", jsonObject.toJSONString());
                            }
                        }
                    } else if (response.code() == 304) {
                        String json = FileHelper.readStringFromSDCard("1273", "index.json");
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = JSON.parseObject(json);
                            SPUtils.remove(context, "subject_config");
                            SPUtils.put(context, "subject_config", jsonObject.toJSONString());
                        }
                    }
                }


            });
        }
    }

    /**
     * Same pattern as getSubjectIndex, storing into the home_index_config preference and the
     * asset/home cache file. With no stored config it also starts getConfig and skips the home
     * fetch on this call.
     */
    public void getHomeIndex() {
        String configStr = (String) SPUtils.get(context, "config", "");
        if (configStr.isEmpty()) {
            getConfig();
        } else {
            JSONObject configObject = JSON.parseObject(configStr);
            // The URL is built by plain concatenation, so staticUrl needs a trailing slash: a
            // prefix "P/" gives "P/asset/home/index.json", while "P" would give
            // "Passet/home/index.json".
            String static_url_prefix = configObject.getJSONObject("commonUrl").getString("staticUrl");
            String json = FileHelper.readStringFromSDCard("asset/home", "index.json");
            String timestemp = "1234567";
            if (!TextUtils.isEmpty(json)) {
                ConfigBean configBean = JSON.parseObject(json, ConfigBean.class);
                timestemp = configBean.getTimestemp();
            }
            Request request = null;
            String homeIndexUrl = "";
            // Both branches build the same URL.
            if (BaseApp.isDebug) {
                homeIndexUrl = static_url_prefix + "asset/home/index.json";
            } else {
                homeIndexUrl = static_url_prefix + "asset/home/index.json";
            }
            request = new Request.Builder()
                    .url(homeIndexUrl)
                    .addHeader("If-Modified-Since", timestemp)
                    .build();

            Call call = (Call) client.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    call.cancel();
                    String json = FileHelper.readStringFromSDCard("asset/home", "index.json");
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        SPUtils.remove(context, "home_index_config");
                        SPUtils.put(context, "home_index_config", jsonObject.toJSONString());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        System.out.print(response.code() + "");
                        String Last_Modified = response.header("Last-Modified", "");
                        System.out.print(Last_Modified);
                        String body = response.body().string();
                        if (ParseIsJsonUtil.isJson(body)) {
                            JSONObject jsonObject = JSON.parseObject(body);
                            jsonObject.put("timestemp", Last_Modified);
                            SPUtils.remove(context, "home_index_config");
                            SPUtils.put(context, "home_index_config", jsonObject.toJSONString());
                            FileHelper.writeConfigToSDCard("asset/home", "index.json", jsonObject.toJSONString());
                        } else {
                            String json = FileHelper.readStringFromSDCard("asset/home", "index.json");
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject jsonObject = JSON.parseObject(json);
                                SPUtils.remove(context, "home_index_config");
                                SPUtils.put(context, "home_index_config", jsonObject.toJSONString());
                            }
                        }
                    } else if (response.code() == 304) {
                        String json = FileHelper.readStringFromSDCard("asset/home", "index.json");
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = JSON.parseObject(json);
                            SPUtils.remove(context, "home_index_config");
                            SPUtils.put(context, "home_index_config", jsonObject.toJSONString());
                        }
                    }
                }


            });
        }
    }

    /**
     * Seeds each of the five preference keys that is null or empty from its bundled asset and
     * leaves filled keys alone, so fetched data is not overwritten. The keys are read through the
     * context passed in, but the write helpers store through the context given to the constructor.
     */
    public void setBasicConfig(Context context) {
        String sharedConfing = (String) SPUtils.get(context, "config", "");
        String subjectConfig = (String) SPUtils.get(context, "subject_config", "");
        String home_index_config = (String) SPUtils.get(context, "home_index_config", "");
        String zwhIndex = (String) SPUtils.get(context, "zwhIndex", "");
        String zwhSearchTypeList = (String) SPUtils.get(context, "zwhSearchTypeList", "");
        if (sharedConfing == null || sharedConfing.equals("")) {
            writeConfigToShareP();
        }
        if (subjectConfig == null || subjectConfig.equals("")) {
            writeSubjectConfigToShareP();
        }
        if (home_index_config == null || home_index_config.equals("")) {
            writeHomeSubjectConfigToShareP();
        }
        if (zwhIndex == null || zwhIndex.equals("")) {
            writeZwhIndexToShareP();
        }
        if (zwhSearchTypeList == null || zwhSearchTypeList.equals("")) {
            writeZwhSearchTypeListSharep();
        }
    }

    // 将config.json获取，并写入到sharedp中
    public void writeConfigToShareP() {
        BufferedReader bufferedReader;
        try {
            // Loads a classpath resource through the class loader. If it is not found the stream
            // is null, the InputStreamReader constructor throws, and the catch below leaves
            // "config" unset.
            InputStreamReader inputStreamReader = new InputStreamReader(getClass().getClassLoader()
                    .getResourceAsStream("assets/config.json"));
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine drops line terminators and the lines are joined with no separator, which
            // JSON parsing tolerates as long as no string value spans two lines.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            JSONObject jsonObj_config = JSON.parseObject(builder.toString());
            // Stored without a timestemp field, unlike the subject and home seeds.
            SPUtils.put(context, "config", jsonObj_config.toJSONString());
        } catch (Exception e) {
            // Any failure, from a missing resource to invalid JSON, is only printed; the key stays
            // empty, and setBasicConfig tries again on its next call.
            e.printStackTrace();
        }
    }

    // 将subjectIndex获取，并写入到sharedp中
    public void writeSubjectConfigToShareP() {
        BufferedReader bufferedReader;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getClass().getClassLoader()
                    .getResourceAsStream("assets/subjectIndex.json"));
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            JSONObject jsonObject = JSON.parseObject(builder.toString());
            // Adds timestemp "1234567", the same string the fetch methods send when they have no
            // cached file.
            jsonObject.put("timestemp", "1234567");
            SPUtils.put(context, "subject_config", jsonObject.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将HomeSubject_index获取，并写入到sharedp中
    public void writeHomeSubjectConfigToShareP() {
        BufferedReader bufferedReader;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getClass().getClassLoader()
                    .getResourceAsStream("assets/homeSubjectList.json"));
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            JSONObject jsonObject = JSON.parseObject(builder.toString());
            // Gets the same fixed timestemp as the subject seed, stored under home_index_config.
            jsonObject.put("timestemp", "1234567");
            SPUtils.put(context, "home_index_config", jsonObject.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将zwhIndex获取，并写入到sharedp中
    public void writeZwhIndexToShareP() {
        BufferedReader bufferedReader;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getClass().getClassLoader()
                    .getResourceAsStream("assets/zwhIndex.json"));
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            // Unlike the other seeds, the file is not parsed: its whole text is kept as one string
            // under "object" next to timestemp, giving {"timestemp":"1234567","object":"<escaped
            // file text>"}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestemp", "1234567");
            jsonObject.put("object", builder.toString());
            SPUtils.put(context, "zwhIndex", jsonObject.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将zwhSearchTypeList获取，并写入到sharedp中
    public void writeZwhSearchTypeListSharep() {
        BufferedReader bufferedReader;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getClass().getClassLoader()
                    .getResourceAsStream("assets/zwhSearchTypeIndex.json"));
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestemp", "1234567");
            // Same wrapping as zwhIndex: the raw text goes under "object" with the fixed
            // timestemp.
            jsonObject.put("object", builder.toString());
            SPUtils.put(context, "zwhSearchTypeList", jsonObject.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
