/*
 * Order, favourites and service tests: they add an order through AddOrderService, read it back in
 * MyOrderAct, list clubs in MyFavourtAct, and call the club, outing and order services directly to
 * check what each hands its callback, refusals included.
 */
package com.sun.appoutdoors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.sun.appoutdoors.bean.BeanOrg;
import com.sun.appoutdoors.constant.MConstant;
import com.sun.appoutdoors.service.AddOrderService;
import com.sun.appoutdoors.service.OrderService;
import com.sun.appoutdoors.service.OrgDetailService;
import com.sun.appoutdoors.service.OrgsService;
import com.sun.appoutdoors.service.PlayDetailService;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** J13 my orders, J14 my favourites, J16 the service calls that no screen makes. */
public class OrderTest extends AppTest {

    @Test
    public void myOrdersShowTheOrderMadeOrNone() throws Exception {
        // Logged out, the orders screen sends the user to login.
        MyOrderAct loggedOut = start(MyOrderAct.class);
        assertOpens(loggedOut, LoginAct.class);

        login();
        start(MyOrderAct.class);
        // A fresh user has no orders yet, shown as a toast.
        awaitToast("当前没有订单");

        // Ordering outing 1 returns the order as a JSONObject, so its name and time can be
        // compared with the row.
        JSONObject order = (JSONObject) call(new AddOrderService(), MConstant.URL_ADD_ORDER,
                "userId", sp().getId(), "playId", "1").data;
        assertEquals("香山秋日徒步", order.getString("name"));
        MyOrderAct a = start(MyOrderAct.class);
        ListView lv = a.findViewById(R.id.act_myorder_lv);
        await(() -> lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("香山秋日徒步", text(row, R.id.item_say_name));
        // The row reuses the say item ids and shows the price with a ￥ sign, e.g. 80 as ￥80.
        assertEquals("￥80", text(row, R.id.item_say_content));
        assertEquals(order.getString("createtime"), text(row, R.id.item_say_time));

        // With sign "0" the orders request is refused with CODE_FAILED.
        Result badSign = call(new OrderService(), MConstant.URL_MY_ORDER, "lastId", "30", "userId", sp().getId(), "sign", "0");
        assertEquals(MConstant.CODE_FAILED, (int) badSign.code);
    }

    @Test
    public void myFavouritesListClubs() {
        MyFavourtAct a = start(MyFavourtAct.class);
        ListView lv = a.findViewById(R.id.myfav_lv);
        // The favourites list holds three clubs; the second row's name is checked.
        await(() -> lv.getAdapter().getCount() == 3);
        assertEquals("蓝天骑行社", text(lv.getAdapter().getView(1, null, lv), R.id.item_orgs_name));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void servicesParseClubsOutingsAndOrders() throws Exception {
        List<BeanOrg> orgs = (List<BeanOrg>) call(new OrgsService(), MConstant.URL_ORGS).data;
        assertEquals(3, orgs.size());
        BeanOrg org = (BeanOrg) call(new OrgDetailService(), MConstant.URL_ORG_DETAIL, "id", "2").data;
        assertEquals(orgs.get(1).getName(), org.getName());
        // Id 99 matches no club and is refused with CODE_FAILED.
        assertEquals(MConstant.CODE_FAILED, (int) call(new OrgDetailService(), MConstant.URL_ORG_DETAIL, "id", "99").code);

        // PlayDetailService hands back the raw JSON text, whose result object holds the outing.
        String play = (String) call(new PlayDetailService(), MConstant.URL_PLAY_DETAIL, "id", "2").data;
        assertEquals("环湖骑行一日游", new JSONObject(play).getJSONObject("result").getString("name"));
        assertEquals(MConstant.CODE_FAILED, (int) call(new AddOrderService(), MConstant.URL_ADD_ORDER, "userId", "0", "playId", "1").code);
    }
}
