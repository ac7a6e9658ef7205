package com.calrenor.norsatia.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.TestBackend;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every test that registers uses this same phone and tenant; the rule builds a new
     * BackendServer before each test.
     */
    private static final String PHONE = "13800000001", TENANT = "31001";

    @Test
    public void signedExecReachesBackendAndListenerGetsParsedResultOnMainThread() {
        // register leaves the session open, so the parameterless PERSONAL_DETAIL call below is
        // answered for this phone.
        backend.register(PHONE, TENANT, "pw123");
        final RequestResultBean[] result = new RequestResultBean[1];
        final boolean[] onMain = new boolean[1];
        HttpUtil.exec(HttpConfig.PERSONAL_DETAIL, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                // TestBackend.await idles the main looper, so a callback posted to the main thread
                // runs inside await and records true here.
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                result[0] = resultInfo;
            }
        });
        TestBackend.await(() -> result[0] != null);
        assertTrue(onMain[0]);
        assertEquals(200, result[0].getStatus());
        assertEquals("", HttpUtil.getErrorMsg(result[0]));
        // The same payload is read two ways: getData holds the data part as a JSON string, while
        // getJsonObj holds the whole body with the data under "data".
        assertEquals(PHONE, JSON.parseObject(result[0].getData()).getString("phone"));
        assertEquals("user" + PHONE, result[0].getJsonObj().getJSONObject("data").getString("nickName"));
    }

    @Test
    public void failuresComeBackAsNon200WithTheirMessage() {
        backend.register(PHONE, TENANT, "pw123");
        // A wrong password comes back as the backend's 400 with its message copied into errorMsg.
        assertResult(400, "密码错误", backend.exec(HttpConfig.LOGIN_PASSWORD,
                TestBackend.params("phone", PHONE, "tenantCode", TENANT, "password", "nope")));

        // The server still checks signs with the secret it was started with, so signing with
        // another secret gets 401.
        HttpConfig.APPSecret = "not-the-secret";
        assertResult(401, "签名错误", backend.exec(HttpConfig.COMPANY_LIST, null));

        // an HTTP error and a body that is not JSON also reach the listener
        HttpConfig.SERVERURL = backend.server.url() + "/files";
        // With the base URL moved under /files, the request hits a path with no handler; the HTTP
        // 404 becomes the status and errorMsg is not empty.
        RequestResultBean r = backend.exec(HttpConfig.COMPANY_LIST, null);
        assertEquals(404, r.getStatus());
        assertNotEquals("", HttpUtil.getErrorMsg(r));
        // 600 is the parse-failure status, kept apart from HTTP codes, with its fixed message.
        HttpConfig.SERVERURL = backend.server.url() + "/h5/invite";
        assertResult(600, "数据解析失败", backend.exec(HttpConfig.COMPANY_LIST, null));
    }

    @Test
    public void execImageUploadsAFileWithAFieldAndDownloadFileFetchesIt() throws Exception {
        backend.register(PHONE, TENANT, "pw123");
        File img = tmp.newFile("head.png");
        // The content includes a zero byte and 0xff, so the byte-exact comparison after download
        // would catch any text conversion on the way up or down.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3, (byte) 0xff};
        Files.write(img.toPath(), bytes);
        final RequestResultBean[] result = new RequestResultBean[1];
        // a text field beside the file is signed and reaches the server as text
        HttpUtil.execImage(HttpConfig.UPLOAD_IMG, TestBackend.params("type", "head"), "file", img, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                result[0] = resultInfo;
            }
        });
        TestBackend.await(() -> result[0] != null);
        assertEquals(200, result[0].getStatus());

        File copy = new File(tmp.getRoot(), "copy.png");
        // The upload's data is the stored file's URL; downloadFile writes it to copy and returns
        // true.
        assertTrue(HttpUtil.downloadFile(result[0].getData(), copy.getPath()));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        // A missing file gives false rather than an exception.
        assertFalse(HttpUtil.downloadFile(backend.server.url() + "/files/missing.png", copy.getPath() + "2"));
    }

    @Test
    public void signSortsSkipsBlanksAndRequestValuesReplaceBaseOnes() throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        map.put("b", "2");
        map.put("a", "1");
        map.put("c", " ");
        map.put("sign", "old");
        // Keys are sorted and joined as key+value, blank values (" ") and the sign entry are
        // skipped, and the secret is appended: a1, b2, then S gives "a1b2S".
        assertEquals(sha1("a1b2S"), HttpUtil.getSign(map, "S"));

        // getFinalUrl reads the secret from HttpConfig, not from a parameter.
        HttpConfig.APPSecret = "S";
        Map<String, String> base = new HashMap<String, String>();
        base.put("app_key", "k");
        base.put("x", "base");
        base.put("latitude", "");
        base.put("sign", "");
        Map<String, String> param = new HashMap<String, String>();
        param.put("x", "req");
        param.put("y", "2");
        // The sign covers base and request entries together, with the request's x=req replacing
        // base's x=base; latitude is empty and sign is skipped, which gives "app_keykxreqy2S".
        String url = HttpUtil.getFinalUrl("http://h", "/p", base, param);
        String sign = sha1("app_keykxreqy2S");
        assertEquals(sign, base.get("sign"));
        assertTrue(url, url.startsWith("http://h/p?"));
        // The URL query carries the base map only (x=base, no y=2) plus the sign written back into
        // base, with no trailing "&".
        assertTrue(url, url.contains("sign=" + sign) && url.contains("x=base") && !url.contains("y=2") && !url.endsWith("&"));
    }

    private static void assertResult(int status, String msg, RequestResultBean r) {
        assertEquals(msg, r.getErrorMsg());
        assertEquals(status, r.getStatus());
    }

    private static String sha1(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Lower-case hex, two digits per byte (a byte of 10 becomes "0a"), the form getSign is
        // expected to produce.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
