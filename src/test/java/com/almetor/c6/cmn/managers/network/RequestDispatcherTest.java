package com.almetor.c6.cmn.managers.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.almetor.c6.cmn.managers.network.request.CheckAppVersionRequest;
import com.almetor.c6.cmn.models.common.AppVersion;
import com.almetor.common.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;
import platform.Platform;

@RunWith(RobolectricTestRunner.class)
public class RequestDispatcherTest {

    private StandInServer server;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void versionCheckOfTheCurrentVersionReachesTheCallback() {
        Context context = RuntimeEnvironment.getApplication();
        AppVersion current = new AppVersion("com.almetor.common", "c6_cmn", 1, 0, Platform.ANDROID);

        new RequestDispatcher(context, results::add).sendRequest(1, new CheckAppVersionRequest(current, "15"));

        TestSupport.waitFor(() -> !results.isEmpty());
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}
