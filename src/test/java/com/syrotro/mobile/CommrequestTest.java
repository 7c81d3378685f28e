/*
 * Sends three kinds of request through Commrequest to a local HTTP server and checks what reaches
 * the listener: a login form, a modify_info call the server rejects with a message, and a cached
 * services call answered first with 200 and then with 304. The listener turns each callback into a
 * two-element array, and await drives the main looper until that array is set.
 */
package com.syrotro.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.httpModel.LoginModel;
import com.syrotro.mobile.httpModel.ModifyInfoModel;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CommrequestTest {
    static final String STAMP = "Mon, 01 Jan 2024 00:00:00 GMT";
    HttpServer server;
    String form;
    /**
     * Null until a callback fires; listener() resets it, so each await waits for the newest call.
     */
    String[] result;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void callsReachTheServerAndComeBackToTheListener() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath(), body;
            int status = 200;
            if (path.endsWith("guest/login")) {
                form = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                body = "{\"code\":\"success\",\"msg\":\"\",\"data\":{\"token\":\"t1\"}}";
            } else if (path.endsWith("modify_info")) {
                body = "{\"code\":\"access_denied\",\"msg\":\"令牌不正确\"}";
            } else {
                // Answers 304 with no body only when the request sends STAMP back as
                // If-Modified-Since; otherwise it answers 200 with a JSON array.
                status = STAMP.equals(ex.getRequestHeaders().getFirst("If-Modified-Since")) ? 304 : 200;
                body = status == 304 ? "" : "[{\"key\":\"生活\"}]";
                ex.getResponseHeaders().set("Last-Modified", STAMP);
            }
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, as a 304 requires.
            ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        });
        server.start();
        Context ctx = RuntimeEnvironment.getApplication();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Both the API and static URLs point at this server, so every request below lands here.
        SPUtils.put(ctx, "config", "{\"commonUrl\":{\"apiUrl\":\"" + base + "\",\"staticUrl\":\"" + base + "\"}}");

        LoginModel login = new LoginModel();
        login.code = "13800000000";
        login.password = "pw";
        Commrequest.login(ctx, login, listener());
        await();
        assertEquals("ok t1", result[0] + " " + JSON.parseObject(result[1]).getString("token"));
        assertTrue(form.contains("password=pw") && form.contains("code=13800000000"));

        Commrequest.modifyInfo(ctx, new ModifyInfoModel(), listener());
        await();
        // The access_denied code reaches onFailure with the server's msg.
        assertEquals("fail 令牌不正确", result[0] + " " + result[1]);

        Commrequest.services(ctx, "services", listener());
        await();
        // There is no cached entry yet, so the server answers 200, and the array body gives "200"
        // rather than "ok".
        assertEquals("200", result[0]);
        // Stores a cached entry whose timestemp equals STAMP, so the next call is answered 304 and
        // the listener gets the cached object instead.
        SPUtils.put(ctx, "services", "{\"object\":\"[{\\\"key\\\":\\\"cached\\\"}]\",\"timestemp\":\"" + STAMP + "\"}");
        Commrequest.services(ctx, "services", listener());
        await();
        assertEquals("304 [{\"key\":\"cached\"}]", result[0] + " " + result[1]);
    }

    ResponseListener listener() {
        result = null;
        return new ResponseListener() {
            public void onResponse(BaseJsonBean bean, int code) {
                // Gives "ok" only for code 200 with an object that starts with "{". For example,
                // the login data gives "ok" and the services array gives "200".
                result = new String[]{code == 200 && bean.object.startsWith("{") ? "ok" : "" + code, bean.object};
            }

            public void onFailure(BaseJsonBean bean, String msg) {
                result = new String[]{"fail", msg};
            }
        };
    }

    void await() throws InterruptedException {
        // Sleeps and then idles the main looper each round, so callbacks posted from the network
        // thread run; it gives up after 500 rounds, about 5 s.
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
