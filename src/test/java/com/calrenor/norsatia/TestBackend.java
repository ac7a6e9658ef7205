package com.calrenor.norsatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Shared test helper: {@code @Rule public TestBackend backend = new TestBackend();} starts the
 * backend stand-in on 127.0.0.1 (ephemeral port) with the app's live key/secret and points
 * HttpConfig.SERVERURL at it. See /work/notes/api.md.
 */
public class TestBackend extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // ButterKnife's click debounce is a static flag that an earlier test may have left off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Application app = RuntimeEnvironment.getApplication();
        HttpConfig.APPKey = app.getString(R.string.sys_config_live_app_key);
        HttpConfig.APPSecret = app.getString(R.string.sys_config_live_app_sercert);
        server = new BackendServer(0, HttpConfig.APPKey, HttpConfig.APPSecret);
        server.start();
        HttpConfig.SERVERURL = server.url();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Idles the main looper until the condition holds; fails after 30 s. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** HttpUtil.exec, waiting for the listener's result. */
    public RequestResultBean exec(String path, Map<String, String> params) {
        final RequestResultBean[] result = new RequestResultBean[1];
        HttpUtil.exec(path, params, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                result[0] = resultInfo;
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    public static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return map;
    }

    /** Registers phone in tenantCode with the given password; the session stays open. */
    public void register(String phone, String tenantCode, String password) {
        exec(HttpConfig.GET_REG_CAPTCHA_CODE, params("phone", phone, "tenantCode", tenantCode, "roleType", "1"));
        check(exec(HttpConfig.REGISTER, params("phone", phone, "tenantCode", tenantCode, "roleType", "1",
                "captcha", server.lastCode(phone))));
        check(exec(HttpConfig.NICK_PASSWORD, params("nickName", "user" + phone, "password", password)));
    }

    private static void check(RequestResultBean r) {
        if (r.getStatus() != 200) throw new AssertionError(r.getStatus() + " " + r.getErrorMsg());
    }
}
