/*
 * Checks config loading against a local HTTP server. setBasicConfig seeds preferences from local
 * defaults; getConfig then fetches a config whose URLs point back at the server, and
 * getSubjectIndex and getHomeIndex store their indexes. The server echoes each request path, so
 * the stored text shows which URL was fetched, and polling waits out the asynchronous requests.
 */
package com.syrotro.mobile;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.AppConfigUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AppConfigUtilTest {
    HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void seedsFromAssetsThenStoresRemoteConfigAndIndexes() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Only config/index.json returns a config, whose commonUrl entries all point back at
            // this server; any other path comes back as {"list":[{"code":path}]}.
            String body = path.equals("/config/index.json")
                    ? "{\"commonUrl\":{\"configUrl\":\"" + base + "config/index.json\",\"apiUrl\":\"" + base + "api/\",\"staticUrl\":\""
                    + base + "static/\",\"subjectIndexUrl\":\"" + base + "subject/index.json\"}}"
                    : "{\"list\":[{\"code\":\"" + path + "\"}]}";
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // Every answer carries this Last-Modified, which the app is expected to keep as
            // "timestemp".
            ex.getResponseHeaders().set("Last-Modified", "Mon, 01 Jan 2024 00:00:00 GMT");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        });
        server.start();
        Context ctx = RuntimeEnvironment.getApplication();
        AppConfigUtil util = new AppConfigUtil(ctx);
        util.setBasicConfig(ctx);
        // These values come from the seeded defaults, not the server, which has not been called
        // yet.
        assertEquals("http://127.0.0.1:8080/", UrlUtil.getApiUrl(ctx));
        assertEquals("1234567", JSON.parseObject((String) SPUtils.get(ctx, "zwhIndex", "")).getString("timestemp"));

        JSONObject config = JSON.parseObject((String) SPUtils.get(ctx, "config", ""));
        // Redirects the stored configUrl to the local server so that getConfig fetches from it.
        config.getJSONObject("commonUrl").put("configUrl", base + "config/index.json");
        SPUtils.put(ctx, "config", config.toJSONString());
        util.getConfig();
        await(() -> BaseApp.getInstance().getConfigBean() != null);
        assertEquals(base + "api/", UrlUtil.getApiUrl(ctx));
        assertEquals(base + "static/", UrlUtil.getStaticUrl(ctx));
        assertEquals(base + "static/", BaseApp.getInstance().getConfigBean().getCommonUrl().getStaticUrl());
        // The downloaded config is also written to a file, with the server's Last-Modified as its
        // timestemp.
        assertEquals("Mon, 01 Jan 2024 00:00:00 GMT", JSON.parseObject(FileHelper.readStringFromSDCard("config", "index.json")).getString("timestemp"));

        util.getSubjectIndex();
        util.getHomeIndex();
        await(() -> ((String) SPUtils.get(ctx, "home_index_config", "")).contains("/static/asset/home/index.json")
                && ((String) SPUtils.get(ctx, "subject_config", "")).contains("/subject/index.json")
                && !FileHelper.readStringFromSDCard("1273", "index.json").isEmpty());
        // The file under "1273" holds the subject index answer, identified by the echoed path.
        assertEquals("/subject/index.json", JSON.parseObject(FileHelper.readStringFromSDCard("1273", "index.json")).getJSONArray("list").getJSONObject(0).getString("code"));
    }

    interface Cond { boolean ok(); }

    /**
     * Polls up to 500 times at 10 ms, about 5 s in all. On timeout it returns silently and the
     * following asserts report the failure.
     */
    static void await(Cond c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.ok(); i++) {
            Thread.sleep(10);
        }
    }
}
