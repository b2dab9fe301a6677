package com.almetor.c6.cmn.models.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.almetor.c6.cmn.models.session.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import app.ui.PreferenceStore;
import callbacks.ResultCallback;
import session.SessionManager;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void theUrlOfARequestNamesItsClass() {
        ProjectData data = ProjectData.getInstance();
        data.setUrl("http://host/c6");
        data.setServletName("S");
        data.setTypereq("T");
        data.setClassname("C");
        data.setVersionClassname("V");

        assertEquals("http://host/c6/S?typereq=T&classname=V&requestnumber=1", ProjectData.generateUrlToCall(1));
        assertEquals("http://host/c6/S?typereq=T&classname=C&requestnumber=10001", ProjectData.generateUrlToCall(10001));

        data.setTypereq(null);
        assertEquals("", ProjectData.generateUrlToCall(10001));
    }

    @Test
    public void theSessionSurvivesItsJsonButNotItsPendingCallback() {
        SessionManager session = SessionManager.getInstance();
        session.user = AppUtils.getGson().fromJson("{\"idUser\":7,\"username\":\"u\",\"idSession\":\"s\"}", User.class);
        session.userId = BigInteger.valueOf(7);
        Map<Integer, Boolean> modules = new HashMap<>();
        modules.put(102, true);
        session.activeModules = modules;
        session.pendingCallback = new ResultCallback(this, 0x15);

        SessionManager restored = AppUtils.getGson().fromJson(AppUtils.getGson().toJson(session), SessionManager.class);

        assertEquals("s", restored.user.getIdSession());
        assertEquals(BigInteger.valueOf(7), restored.userId);
        assertEquals(Boolean.TRUE, restored.activeModules.get(102));
        assertNull(restored.pendingCallback);
    }

    @Test
    public void preferencesSaveOnlyNewKeysAndUpdateOnlyExistingOnes() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = PreferenceStore.getInstance();

        store.update(context, "integritytoken", "first");
        assertFalse(store.contains(context, "integritytoken"));
        store.save(context, "integritytoken", "first");
        store.save(context, "integritytoken", "second");
        assertEquals("first", store.getString(context, "integritytoken"));
        store.update(context, "integritytoken", "third");
        assertEquals("third", store.getString(context, "integritytoken"));
        store.remove(context, "integritytoken");
        assertFalse(store.contains(context, "integritytoken"));
        assertTrue(context.getSharedPreferences("LocalSettings", 0).getAll().isEmpty());
    }
}
