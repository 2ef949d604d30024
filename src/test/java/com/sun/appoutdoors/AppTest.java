/*
 * Base for the app tests: starts the WebOutDoors server before each test and offers helpers that
 * start activities with Robolectric, type, click, read toasts and started intents, and call
 * services directly. Server answers come on other threads, so await idles the main looper between
 * checks to let their callbacks run.
 */
package com.sun.appoutdoors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.appoutdoors.internet.InterfaceCallBack;
import com.sun.appoutdoors.server.WebOutDoors;
import com.sun.appoutdoors.service.BaseService;
import com.sun.appoutdoors.utils.SpHelper;

import java.util.function.BooleanSupplier;

import net.tsz.afinal.http.AjaxParams;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the server stand-in and drives the app's screens; the server answers on other threads. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test in the run to keep login names distinct.
     */
    private static int users;

    @Before
    public void startServer() {
        WebOutDoors.start();
    }

    static void await(BooleanSupplier done) {
        // Ten seconds; past it the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle first so queued callbacks, such as a request's answer, have run before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * setup runs create, start and resume, so onCreate's requests are already sent.
     */
    static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the next toast with the given text. */
    static void awaitToast(String text) {
        // Passes at once if the latest toast already has this text, even one shown earlier.
        await(() -> text.equals(toast()));
    }

    /**
     * Takes the next intent from the activity's queue of started activities, so repeated asserts
     * check them in order.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertOpens(Activity a, Class<?> c) {
        // Throws a NullPointerException if nothing more was started.
        assertEquals(c.getName(), next(a).getComponent().getClassName());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static SpHelper sp() {
        return new SpHelper(RuntimeEnvironment.getApplication());
    }

    /** What a service handed to its callback: code 0 and data, or the failure's code and message. */
    static class Result implements InterfaceCallBack {
        Object data;
        Integer code;
        String msg;

        @Override
        public void OnSuccess(Object t, int request) {
            data = t;
            // 0 marks success; code stays null until either callback runs, which call waits on.
            code = 0;
        }

        @Override
        public void OnFailed(Throwable t, int errorNo, String strMsg, int request) {
            code = errorNo;
            msg = strMsg;
        }
    }

    /** Calls the service's request with the given names and values and waits for its answer. */
    static Result call(BaseService service, String url, String... params) {
        AjaxParams p = new AjaxParams();
        // Parameters come as name, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) p.put(params[i], params[i + 1]);
        Result r = new Result();
        service.request(0, start(Activity.class), url, p, r);
        await(() -> r.code != null);
        return r;
    }

    /** Registers a new user and logs in through the app's screens; returns its name. */
    static String login() {
        // e.g. the third call with nanoTime ending in 42345 gives user342345.
        String name = "user" + (++users) + System.nanoTime() % 100000;
        RegistAct regist = start(RegistAct.class);
        type(regist, R.id.regist_name_et, name);
        type(regist, R.id.regist_pwd_et, "pw");
        click(regist, R.id.regist_btn);
        // Both screens finish only on success, so each wait covers the server's answer.
        await(regist::isFinishing);
        LoginAct login = start(LoginAct.class);
        type(login, R.id.login_name_et, name);
        type(login, R.id.login_pwd_et, "pw");
        click(login, R.id.login_btn);
        await(login::isFinishing);
        return name;
    }
}
