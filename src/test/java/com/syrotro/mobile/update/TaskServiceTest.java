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

import java.io.File;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class TaskServiceTest {

    @Test
    public void downloadsPausesResumesAndHandsTheFileToTheInstaller() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        NewsServer server = Backend.start(app);
        Intent start = new Intent(app, TaskService.class).putExtra("download_url", server.getBaseUrl() + "download/news.apk");
        Robolectric.buildService(TaskService.class, start).create().startCommand(0, 1);
        app.sendBroadcast(new Intent("servicetask"));
        Backend.await(() -> false);
        assertNull(shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(new Intent("servicetask"));
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.syrotro.mobile.news.fileProvider", install.getData().getAuthority());
        File apk = new File(Environment.getExternalStorageDirectory(), "TBNews/news.apk");
        assertEquals("stand-in apk", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
        server.stop();
    }
}
