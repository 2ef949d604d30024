/*
 * Walks the app from launch to the main screen. The money value must be set before the welcome
 * screen hands off to MainAct, with the welcome screen finishing. MainAct is then started from
 * that intent, and its outings list is read row by row and printed. The test then waits for the
 * first row's picture at the served size and checks that each tab swaps in its fragment.
 */
package com.sun.appoutdoors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.appoutdoors.constant.MConstant;
import com.sun.appoutdoors.server.WebOutDoors;

import java.time.Duration;

import org.junit.Test;

/** J1 launch, J2 main screen; also the README's start: it prints what the outings tab shows. */
public class WelcomeActTest extends AppTest {

    @Test
    public void launchTakesMoneyThenOpensMainWithOutings() {
        // Reset so the wait below can only pass once launch has set the value again.
        MConstant.MONEY = 0;
        WelcomeAct welcome = start(WelcomeAct.class);
        await(() -> MConstant.MONEY == 120);
        // Advances the main looper's clock two seconds so posted work due by then has run before
        // the next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = next(welcome);
        assertEquals(MainAct.class.getName(), intent.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Started from the captured intent, so MainAct gets whatever extras the welcome screen
        // set.
        MainAct main = start(MainAct.class, intent);
        ListView lv = main.findViewById(R.id.main_plays_lv);
        // Rows arrive asynchronously, so this waits for at least three.
        await(() -> lv.getAdapter().getCount() >= 3);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            for (int id : new int[] {R.id.item_plays_name, R.id.item_plays_org, R.id.item_plays_money, R.id.item_plays_state})
                shown.append(text(row, id)).append("  ");
            shown.append('\n');
        }
        System.out.println("Outings tab:\n" + shown);
        assertTrue(shown.toString().contains("￥"));
        assertTrue(shown.toString().contains("火热报名中..."));
        assertTrue(shown.toString().contains("报名结束"));
        ImageView img = lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_plays_img);
        // The size check only passes once a bitmap of the served size is showing.
        await(() -> img.getDrawable() instanceof BitmapDrawable d
                && d.getBitmap().getWidth() == WebOutDoors.IMG_WIDTH
                && d.getBitmap().getHeight() == WebOutDoors.IMG_HEIGHT);

        click(main, R.id.main_tab_say);
        // Idles so the fragment change from the click is applied before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frag) instanceof SayFragment);
        click(main, R.id.main_tab_me);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frag) instanceof MyinforFragment);
    }
}
