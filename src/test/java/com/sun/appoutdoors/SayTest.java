/*
 * Say tests: they post through NewSayAct, read the feed in MainAct's say tab and the user's own
 * says in MySayAct, add a comment through the popup, and page the feed by pulling. The feed's
 * ListView may wrap its adapter, so adapter unwraps it, and pull sets the library's private mode
 * and state by reflection to run a refresh without touch events.
 */
package com.sun.appoutdoors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.WrapperListAdapter;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.appoutdoors.bean.BeanSay;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J3–J5, J12: says through MainAct's says tab, NewSayAct and MySayAct. */
public class SayTest extends AppTest {

    static Adapter adapter(ListView lv) {
        Adapter a = lv.getAdapter();
        // A ListView with header or footer views wraps its adapter; the inner one is what the
        // fragment filled.
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * NewSayAct finishes only on success, so this waits for the server to store the say.
     */
    static void postSay(String content) {
        NewSayAct a = start(NewSayAct.class);
        type(a, R.id.newsay_et, content);
        click(a, R.id.title_right);
        await(a::isFinishing);
    }

    static MainAct saysTab() {
        MainAct main = start(MainAct.class);
        click(main, R.id.main_tab_say);
        // Runs the pending fragment commit so SayFragment's views exist.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The library's pull from that end: RELEASE_TO_REFRESH, then RESET. */
    static void pull(PullToRefreshListView lv, PullToRefreshBase.Mode end) throws Exception {
        // mCurrentMode tells the library which end is refreshing.
        Field mode = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
        mode.setAccessible(true);
        mode.set(lv, end);
        Method setState = PullToRefreshBase.class.getDeclaredMethod("setState", PullToRefreshBase.State.class, boolean[].class);
        setState.setAccessible(true);
        // The empty array fills setState's varargs parameter.
        setState.invoke(lv, PullToRefreshBase.State.RELEASE_TO_REFRESH, new boolean[0]);
        setState.invoke(lv, PullToRefreshBase.State.RESET, new boolean[0]);
    }

    @Test
    public void newSayNeedsLoginThenHeadsFeedAndMySays() {
        // Logged out, both add buttons open the login screen.
        MainAct main = saysTab();
        click(main, R.id.frag_say_add);
        assertOpens(main, LoginAct.class);
        click(main, R.id.frag_say_add1);
        assertOpens(main, LoginAct.class);

        String name = login();
        click(main, R.id.frag_say_add);
        assertOpens(main, NewSayAct.class);
        postSay("first say " + name);

        ListView feed = ((PullToRefreshListView) saysTab().findViewById(R.id.frag_say_lv)).getRefreshableView();
        // The feed lists the newest say first, so item 0 must be the one just posted.
        await(() -> adapter(feed).getCount() > 0 && ((BeanSay) adapter(feed).getItem(0)).getContent().equals("first say " + name));
        View row = adapter(feed).getView(0, null, feed);
        assertEquals(name, text(row, R.id.item_say_name));
        assertFalse(text(row, R.id.item_say_time).isEmpty());

        MySayAct mine = start(MySayAct.class);
        ListView lv = mine.findViewById(R.id.act_mysay_lv);
        // A fresh user has exactly one say of their own here.
        await(() -> lv.getAdapter().getCount() == 1);
        assertEquals("first say " + name, ((BeanSay) lv.getAdapter().getItem(0)).getContent());
    }

    @Test
    public void mySaysShowOnlyTheUsersOwnAndNeedLogin() {
        MySayAct loggedOut = start(MySayAct.class);
        assertOpens(loggedOut, LoginAct.class);

        // Two logins make two users; only the second one's two says may appear.
        login();
        postSay("someone else's");
        String name = login();
        postSay("mine 1");
        postSay("mine 2");
        MySayAct a = start(MySayAct.class);
        ListView lv = a.findViewById(R.id.act_mysay_lv);
        await(() -> lv.getAdapter().getCount() > 0);
        assertEquals(2, lv.getAdapter().getCount());
        // Newest first: mine 2 leads, and row 1 still carries the user's name.
        assertEquals("mine 2", ((BeanSay) lv.getAdapter().getItem(0)).getContent());
        assertEquals(name, text(lv.getAdapter().getView(1, null, lv), R.id.item_say_name));
    }

    @Test
    public void commentShowsUnderTheSayAfterPullDown() throws Exception {
        String name = login();
        postSay("comment me " + name);
        MainAct main = saysTab();
        PullToRefreshListView ptr = main.findViewById(R.id.frag_say_lv);
        ListView feed = ptr.getRefreshableView();
        await(() -> adapter(feed).getCount() > 0);
        BeanSay say = (BeanSay) adapter(feed).getItem(0);
        SayFragment fragment = (SayFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frag);
        // hasList is true for a list holding a say with the same id, since BeanSay equality is by
        // id alone; id -7 matches nothing.
        assertTrue(fragment.hasList(Arrays.asList(new Gson().fromJson("{\"id\":" + say.getId() + "}", BeanSay.class))));
        assertFalse(fragment.hasList(Arrays.asList(new Gson().fromJson("{\"id\":-7}", BeanSay.class))));

        adapter(feed).getView(0, null, feed).findViewById(R.id.item_say_comment).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.dialog_comment_btn).performClick();
        // An empty comment is refused with a toast and the popup stays open.
        assertEquals("写点啥吧", toast());
        ((EditText) pop.getContentView().findViewById(R.id.dialog_comment_et)).setText("nice");
        pop.getContentView().findViewById(R.id.dialog_comment_btn).performClick();
        // The popup closing marks the comment as accepted.
        await(() -> !pop.isShowing());

        // The new comment shows only after a pull-down refresh reloads the feed.
        pull(ptr, PullToRefreshBase.Mode.PULL_FROM_START);
        await(() -> ((BeanSay) adapter(feed).getItem(0)).getComments().size() == 1);
        View row = adapter(feed).getView(0, null, feed);
        ListView comments = row.findViewById(R.id.item_say_comments_lv);
        assertEquals(name + "：nice", text(comments.getAdapter().getView(0, null, comments), R.id.item_say_comment_content));
        // The comments list has been given a positive height so it shows inside the row.
        assertTrue(comments.getLayoutParams().height > 0);

        // Clearing the stored id logs out; the comment button then opens login instead of the
        // popup.
        sp().setId(null);
        row.findViewById(R.id.item_say_comment).performClick();
        assertOpens(main, LoginAct.class);
    }

    @Test
    public void pullUpAddsTheNextPage() throws Exception {
        login();
        // 31 says are one more than the 30 the first load shows, so pulling up has a second page
        // to fetch.
        for (int i = 0; i < 31; i++) postSay("page " + i);
        PullToRefreshListView ptr = saysTab().findViewById(R.id.frag_say_lv);
        ListView feed = ptr.getRefreshableView();
        await(() -> adapter(feed).getCount() == 30);
        pull(ptr, PullToRefreshBase.Mode.PULL_FROM_END);
        await(() -> adapter(feed).getCount() > 30);
        // After the pull, item 0 is still the newest, page 30, and item 30 is the oldest, page 0,
        // appended from the next page.
        assertEquals("page 30", ((BeanSay) adapter(feed).getItem(0)).getContent());
        assertEquals("page 0", ((BeanSay) adapter(feed).getItem(30)).getContent());
    }
}
