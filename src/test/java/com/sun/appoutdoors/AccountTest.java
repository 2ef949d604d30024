/*
 * Drives the account screens with Robolectric against the WebOutDoors server that AppTest starts,
 * checking field errors, toasts, started activities and what SpHelper keeps. Most tests first call
 * login, which registers and signs in a fresh user, so each works on its own account, and server
 * answers are awaited by polling the main looper.
 */
package com.sun.appoutdoors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J6–J11, J15: accounts through the app's screens and the server stand-in. */
public class AccountTest extends AppTest {

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Fills and submits the login form without waiting; callers await the resulting toast or
     * finish.
     */
    static LoginAct tryLogin(String name, String pwd) {
        LoginAct a = start(LoginAct.class);
        type(a, R.id.login_name_et, name);
        type(a, R.id.login_pwd_et, pwd);
        click(a, R.id.login_btn);
        return a;
    }

    @Test
    public void loginChecksNameAndKeepsUser() {
        LoginAct a = start(LoginAct.class);
        click(a, R.id.login_btn);
        // An empty name is stopped on screen with a field error; no dialog was shown, whereas a
        // request shows its progress dialog, as PartsTest sees with BaseService.
        assertEquals("昵称不能为空", ((EditText) a.findViewById(R.id.login_name_et)).getError().toString());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        type(a, R.id.login_name_et, "x");
        type(a, R.id.login_pwd_et, "y");
        // Each delete button clears its own field, so both texts joined give an empty string.
        click(a, R.id.login_name_del);
        click(a, R.id.login_pwd_del);
        assertEquals("", text(a, R.id.login_name_et) + text(a, R.id.login_pwd_et));
        click(a, R.id.title_right);
        assertOpens(a, RegistAct.class);

        LoginAct refused = tryLogin("nobody", "pw");
        awaitToast("用户名或密码错误");
        // A refused login keeps the form open for another try.
        assertFalse(refused.isFinishing());

        // The toast, the stored name and a positive stored id show the login was kept.
        String name = login();
        assertEquals("登录成功", toast());
        assertEquals(name, sp().getName());
        assertTrue(Integer.parseInt(sp().getId()) > 0);
    }

    @Test
    public void registerOpensLoginAndRefusesTakenName() {
        RegistAct a = start(RegistAct.class);
        type(a, R.id.regist_name_et, "reg" + System.nanoTime());
        type(a, R.id.regist_pwd_et, "pw");
        click(a, R.id.regist_btn);
        // RegistAct finishes only on success, so waiting for that waits for the server's answer.
        await(a::isFinishing);
        assertOpens(a, LoginAct.class);

        String name = login();
        // Registering again with a name already in use must fail and keep the form open.
        RegistAct taken = start(RegistAct.class);
        type(taken, R.id.regist_name_et, name);
        click(taken, R.id.regist_btn);
        awaitToast("用户名已存在");
        assertFalse(taken.isFinishing());
    }

    @Test
    public void meTabFollowsLogin() {
        ActivityController<MainAct> c = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = c.get();
        click(main, R.id.main_tab_me);
        // Runs MainAct's pending fragment commit so the me tab's views exist.
        shadowOf(Looper.getMainLooper()).idle();
        // Logged out, linearLayout1 shows and the exit view is gone; favourites and orders open
        // login instead.
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.myinfor_exit).getVisibility());
        click(main, R.id.myinfor_login);
        assertOpens(main, LoginAct.class);
        click(main, R.id.myinfor_regist);
        assertOpens(main, RegistAct.class);
        click(main, R.id.rl_fac);
        assertOpens(main, LoginAct.class);
        click(main, R.id.rl_order);
        assertOpens(main, LoginAct.class);

        String name = login();
        // Pausing and resuming is what makes the tab show the new login here.
        c.pause().resume();
        assertEquals(name, text(main, R.id.myinfor_name));
        assertEquals(View.GONE, main.findViewById(R.id.linearLayout1).getVisibility());
        click(main, R.id.rl_fac);
        assertOpens(main, MySayAct.class);
        click(main, R.id.rl_order);
        assertOpens(main, MyOrderAct.class);
        click(main, R.id.rl_setting);
        assertOpens(main, SettingAct.class);
        click(main, R.id.myinfor_name);
        assertOpens(main, MyInforAct.class);

        // Exit clears the stored id and restores the logged-out views at once.
        click(main, R.id.myinfor_exit);
        assertNull(sp().getId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.myinfor_name).getVisibility());
    }

    @Test
    public void myInforShowsNameAndOpensRows() {
        String name = login();
        MyInforAct a = start(MyInforAct.class);
        assertEquals(name, text(a, R.id.act_myinfor_name));
        click(a, R.id.act_myinfor_name_rl);
        assertOpens(a, EditUserNameAct.class);
        click(a, R.id.act_myinfor_pwd_rl);
        assertOpens(a, ModifyPwdAct.class);
        click(a, R.id.act_myinfor_fav_rl);
        assertOpens(a, MyFavourtAct.class);
    }

    @Test
    public void editNameNeedsThreeCharsAndRenamesOnServer() {
        login();
        EditUserNameAct a = start(EditUserNameAct.class);
        type(a, R.id.act_edit_username_et, "ab");
        click(a, R.id.act_edit_username_btn);
        // Two characters are refused with a toast before any request.
        assertEquals("用户名长度请大于2", toast());
        String renamed = "renamed" + System.nanoTime();
        type(a, R.id.act_edit_username_et, renamed);
        click(a, R.id.act_edit_username_btn);
        awaitToast("修改成功");
        assertTrue(a.isFinishing());
        // Signing in with the new name proves the rename reached the server.
        LoginAct again = tryLogin(renamed, "pw");
        await(again::isFinishing);
    }

    @Test
    public void modifyPwd() {
        String name = login();
        ModifyPwdAct a = start(ModifyPwdAct.class);
        // The button stays disabled until all three password fields hold text.
        assertFalse(a.findViewById(R.id.act_modify_btn).isEnabled());
        type(a, R.id.act_modify_old, "wrong");
        type(a, R.id.act_modify_new, "new1");
        assertFalse(a.findViewById(R.id.act_modify_btn).isEnabled());
        type(a, R.id.act_modify_new1, "new2");
        assertTrue(a.findViewById(R.id.act_modify_btn).isEnabled());
        click(a, R.id.act_modify_btn);
        // A mismatch is caught on screen, so its toast is there without awaiting.
        assertEquals("新密码不一致", toast());
        type(a, R.id.act_modify_new1, "new1");
        click(a, R.id.act_modify_btn);
        // With matching new passwords, a wrong old one goes to the server and is refused.
        awaitToast("原密码错误");
        type(a, R.id.act_modify_old, "pw");
        click(a, R.id.act_modify_btn);
        awaitToast("修改成功");
        // Signing in with the new password proves the change was stored.
        LoginAct again = tryLogin(name, "new1");
        await(again::isFinishing);
    }

    @Test
    public void settingSendsVersionRequest() {
        SettingAct a = start(SettingAct.class);
        assertEquals("设置", text(a, R.id.title_tv));
        // The latest dialog closing marks the end of the screen's request.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
