/*
 * Lists the logged-in user's orders. initView sets up a MyOrderAdapter and then either opens
 * LoginAct when no id is stored or calls request, which posts a signed query through OrderService.
 * OnSuccess fills the adapter, or shows a toast when the list is empty.
 */
package com.sun.appoutdoors;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.appoutdoors.adapter.MyOrderAdapter;
import com.sun.appoutdoors.bean.BeanOrder;
import com.sun.appoutdoors.service.OrderService;
import com.sun.appoutdoors.utils.SpHelper;
import com.sun.appoutdoors.utils.UtilsO;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的订单
 */
public class MyOrderAct extends BaseAct {
    private ListView lv;
    private List<BeanOrder> list=new ArrayList<>();
    private MyOrderAdapter adapter;

    @Override
    protected void onDestroy() {
        // Drops the references to the view and adapter and empties the list when the activity is
        // destroyed.
        lv=null;
        adapter=null;
        list.clear();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myorder);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("我的订单");
        lv = (ListView) findViewById(R.id.act_myorder_lv);
        adapter=new MyOrderAdapter(this);
        lv.setAdapter(adapter);
        if (new SpHelper(this).getId() == null) {
            // The login screen opens on top of this one, which stays behind with an empty list;
            // this class calls request only from initView, so returning does not fetch orders.
            startActivity(new Intent(this, LoginAct.class));
        } else {//登录了的话
            request();
        }
    }

    public void request() {
        String lastId = "30";
        AjaxParams params = new AjaxParams();
        params.put("lastId", lastId);
        params.put("userId", new SpHelper(this).getId());
        // The sign is computed by UtilsO.md5 from the stored user id and the fixed lastId "30".
        params.put("sign",UtilsO.md5(new SpHelper(this).getId(),lastId));
        Log.d("tag","sign-->"+UtilsO.md5(new SpHelper(this).getId(),lastId));
        new OrderService().requestPost(this, "http://203.0.113.10/WebOutDoors/MyOrderServlet", params, this, 0);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void OnSuccess(Object data, int resultCode) {
        if (data instanceof List){
            list= (List<BeanOrder>) data;
            // An empty result only shows the toast; the adapter keeps whatever it already had.
            if (list.size()==0){
                Toast("当前没有订单");
            }else {
                adapter.setData(list);
            }
        }
    }

}
