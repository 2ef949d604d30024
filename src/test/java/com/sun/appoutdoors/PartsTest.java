/*
 * Checks the request contract, WXEntryActivity, DrawableCache and small helpers. The request test
 * points services at a local HttpServer that answers with whatever body the URL names, reaching
 * the format-error paths, and at an unreachable port for the progress dialog and the no-network
 * path. The rest check the cache's sizing and release, the md5 and IMEI helpers, SpHelper storage,
 * TestData and cache-folder deletion.
 */
package com.sun.appoutdoors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.telephony.TelephonyManager;

import com.sun.appoutdoors.bean.BeanPlay;
import com.sun.appoutdoors.constant.MConstant;
import com.sun.appoutdoors.constant.TestData;
import com.sun.appoutdoors.internet.FinalBitmapTools;
import com.sun.appoutdoors.service.BaseService;
import com.sun.appoutdoors.service.OrgsService;
import com.sun.appoutdoors.service.RegistService;
import com.sun.appoutdoors.utils.CustromProgressDialog;
import com.sun.appoutdoors.utils.UtilsO;
import com.sun.appoutdoors.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.unionpay.mobile.android.resource.DrawableCache;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J17 the request contract, J18 the WeChat callback, J19 the drawable cache, J20 utilities. */
public class PartsTest extends AppTest {

    /** Answers each request with the body named by its query, to reach the contract's error paths. */
    static String bodyUrl(HttpServer s, String body) {
        // e.g. body {} gives a URL ending /?b=%7B%7D on the port the server chose.
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/?b=" + URLEncoder.encode(body, StandardCharsets.UTF_8);
    }

    @Test
    public void requestContract() throws Exception {
        // Registering a name already in use yields CODE_USER_EXIT and the server's message.
        Result taken = call(new RegistService(), MConstant.URL_REGIST, "name", login(), "pwd", "pw");
        assertEquals(MConstant.CODE_USER_EXIT, (int) taken.code);
        assertEquals("用户名已存在", taken.msg);

        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            // substring(2) drops "b=" before decoding.
            String q = URLDecoder.decode(ex.getRequestURI().getRawQuery().substring(2), StandardCharsets.UTF_8);
            byte[] b = q.getBytes(StandardCharsets.UTF_8);
            // An empty body is sent with length -1, meaning no response body.
            ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        s.start();
        try {
            // Non-JSON text and an empty answer both give CODE_FAILED with the same message.
            for (String body : new String[] {"not json", ""}) {
                Result r = call(new BaseService(), bodyUrl(s, body));
                assertEquals(MConstant.CODE_FAILED, (int) r.code);
                assertEquals("无法解析，格式错误", r.msg);
            }
            // JSON with code 0 but no list makes OrgsService report CODE_JSON_ERROR with the
            // server's msg.
            Result noList = call(new OrgsService(), bodyUrl(s, "{\"code\":0,\"msg\":\"no list\"}"));
            assertEquals(MConstant.CODE_JSON_ERROR, (int) noList.code);
            assertEquals("no list", noList.msg);
        } finally {
            s.stop(0);
        }

        Activity a = start(Activity.class);
        Result down = new Result();
        // Port 1 is used as a port with nothing listening, so the request cannot connect.
        new BaseService().request(0, a, "http://127.0.0.1:1/", new AjaxParams(), down);
        // The progress dialog shows as soon as request is called, with its loading animation
        // running.
        CustromProgressDialog dialog = (CustromProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((AnimationDrawable) dialog.findViewById(R.id.loadingImageView).getBackground()).isRunning());
        await(() -> down.code != null);
        // The callback ends with code 0, the no_internet string is toasted and the dialog is
        // closed.
        assertEquals(0, (int) down.code);
        assertEquals(a.getString(R.string.no_internet), toast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wxEntryLogsAndHandsOn() {
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class, new Intent("wx")).setup().get();
        BaseResp resp = new BaseResp();
        a.onResp(resp);
        // onResp logs "onResp" plus the response under tag "tag", then finishes.
        assertTrue(ShadowLog.getLogsForTag("tag").stream().anyMatch(l -> l.msg.equals("onResp" + resp)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void drawableCache() {
        Context c = RuntimeEnvironment.getApplication();
        DrawableCache cache = DrawableCache.getInstance(c);
        // Unknown id -1 gives null.
        assertNull(cache.getDrawable(-1));
        // 3001 gives an oval, 3002 a first corner radius of 8, 2000 a four-state selector, 4001
        // the colour 0xFFF5F5F5.
        assertEquals(GradientDrawable.OVAL, ((GradientDrawable) cache.getDrawable(3001)).getShape());
        assertEquals(8f, ((GradientDrawable) cache.getDrawable(3002)).getCornerRadii()[0], 0f);
        assertEquals(4, ((StateListDrawable) cache.getDrawable(2000)).getStateCount());
        assertEquals(0xFFF5F5F5, ((GradientDrawable) cache.getDrawable(4001)).getColor().getDefaultColor());

        Drawable first = cache.getDrawable(1001);
        assertEquals(8, ((BitmapDrawable) first).getBitmap().getWidth());
        // A second lookup of 1001 shares the first drawable's constant state, so it is cached by
        // id.
        assertSame(first.getConstantState(), cache.getDrawable(1001).getConstantState());
        // With -1 for both sizes, image 1000 comes back 20 wide.
        assertEquals(20, bitmap(cache, 1000, -1, -1).getWidth());

        // After releaseCache, getInstance builds a new instance; each sized case below gets a
        // fresh one.
        cache.releaseCache();
        assertNotSame(cache, DrawableCache.getInstance(c));
        // Height 5 alone gives width 10 and width 40 alone gives height 20, each keeping the 2:1
        // shape of the 20-wide image.
        Bitmap byHeight = bitmap(DrawableCache.getInstance(c), 1000, -1, 5);
        assertEquals(10, byHeight.getWidth());
        DrawableCache.getInstance(c).releaseCache();
        Bitmap byWidth = bitmap(DrawableCache.getInstance(c), 1000, 40, -1);
        assertEquals(20, byWidth.getHeight());
        DrawableCache.getInstance(c).releaseCache();
        // With both sizes given, the bitmap has exactly 7×3 = 21 pixels.
        Bitmap both = bitmap(DrawableCache.getInstance(c), 1000, 7, 3);
        assertEquals(7 * 3, both.getWidth() * both.getHeight());
        DrawableCache.getInstance(c).releaseCache();
    }

    static Bitmap bitmap(DrawableCache cache, int id, int w, int h) {
        return ((BitmapDrawable) cache.getDrawable(id, w, h)).getBitmap();
    }

    @Test
    public void utilities() throws Exception {
        StringBuilder hex = new StringBuilder();
        // Expected: MD5 of "YOUR_MD5_SALT" followed by 12 and 30, each byte in hex without leading
        // zeros, which UtilsO.md5 must match.
        for (byte b : MessageDigest.getInstance("MD5").digest("YOUR_MD5_SALT1230".getBytes()))
            hex.append(Integer.toHexString(b & 0xff));
        assertEquals(hex.toString(), UtilsO.md5("12", "30"));

        Context c = RuntimeEnvironment.getApplication();
        // The shadow sets the device id that getImei returns.
        shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86000");
        assertEquals("86000", UtilsO.getImei(c));

        // A key never stored reads as null.
        assertNull(sp().get("never"));
        sp().put("k", "v");
        assertEquals("v", sp().get("k"));

        // TestData has five outings, the fifth priced 14, and the club at index 3 has image img:3.
        List<BeanPlay> plays = new TestData().getPlays();
        assertEquals(5, plays.size());
        assertEquals(14, plays.get(4).getMoney());
        assertEquals("img:3", new TestData().getOrgs().get(3).getImg());

        File dir = new File(FinalBitmapTools.getPath());
        dir.mkdirs();
        new File(dir, "cached").createNewFile();
        // delete removes the cache folder together with its files.
        new FinalBitmapTools().delete();
        assertFalse(dir.exists());
    }
}
