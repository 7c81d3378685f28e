/*
 * Runs the update download service end to end: a local HttpServer answers the apk request only
 * after the test has paused the download, so the pause always lands before any bytes arrive. The
 * first servicetask broadcast pauses, the second resumes, and the test expects an install intent
 * served through the file provider.
 */
package com.syrotro.mobile.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.syrotro.mobile.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import backend.NewsServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class TaskServiceTest {

    @Test
    public void downloadsPausesResumesAndHandsTheFileToTheInstaller() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        NewsServer server = Backend.start(app);
        // the apk comes from the backend once the pause is in: a download this small could end before the tap
        CountDownLatch paused = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, read back when the download URL is built.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool keeps a handler blocked on the latch from holding up other requests.
        host.setExecutor(Executors.newCachedThreadPool());
        host.createContext("/download/news.apk", exchange -> {
            try {
                // If the latch is not released within ten seconds the file is served anyway.
                paused.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // On interrupt the exchange is left without any response.
                return;
            }
            byte[] apk = new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "download/news.apk").build())
                    .execute().body().bytes();
            // The exact byte count is sent as the length, so the client gets a fixed-length body.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        host.start();
        Intent start = new Intent(app, TaskService.class).putExtra("download_url", "http://127.0.0.1:" + host.getAddress().getPort() + "/download/news.apk");
        // the update is tapped twice: one download, one pause button
        Robolectric.buildService(TaskService.class, start).create().startCommand(0, 1).startCommand(0, 2);
        app.sendBroadcast(new Intent("servicetask"));
        // Idling the main looper delivers the pause broadcast before the latch lets bytes flow.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        paused.countDown();
        // The condition never holds, so this only lets time pass, giving an unpaused download the
        // chance to finish and wrongly start the installer.
        Backend.await(() -> false);
        assertNull(shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(new Intent("servicetask"));
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent must point to a content URI from the app's file provider.
        assertEquals("com.syrotro.mobile.news.fileProvider", install.getData().getAuthority());
        File apk = new File(Environment.getExternalStorageDirectory(), "TBNews/news.apk");
        // The saved file must hold exactly the body the backend served.
        assertEquals("stand-in apk", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
        host.stop(0);
        server.stop();
    }
}
