package com.sun.appoutdoors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.appoutdoors.adapter.MySayAdapter;
import com.sun.appoutdoors.bean.BeanSay;
import com.sun.appoutdoors.service.SayService;
import com.sun.appoutdoors.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * Lists the logged-in user's BeanSay entries. initView attaches a MySayAdapter and then opens
 * LoginAct if SpHelper holds no id; otherwise it calls request, which sends the user id and a
 * fixed lastid of "30" through SayService. OnSuccess passes any List result to the adapter,
 * including an empty one. This class calls request only from initView, so coming back from the
 * login screen does not fetch again.
 */
public class MySayAct extends BaseAct {
    private ListView lv;
    private List<BeanSay> list=new ArrayList<>();
    private MySayAdapter adapter;

    @Override
    protected void onDestroy() {
        lv=null;
        adapter=null;
        list.clear();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mysay);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("我的动态");
        lv= (ListView) findViewById(R.id.act_mysay_lv);
        adapter=new MySayAdapter(this);
        lv.setAdapter(adapter);
        if (new SpHelper(this).getId() == null) {
            startActivity(new Intent(this, LoginAct.class));
        } else {//登录了的话
            request();
        }
    }

    public void request() {
        String lastid="30";
        AjaxParams params= new AjaxParams();
        // The key is "lastid" in lower case and no sign is sent, unlike the order screen.
        params.put("lastid",lastid);
        params.put("userId", new SpHelper(this).getId());
        new SayService().request(0,this,"http://203.0.113.10/WebOutDoors/MySayServlet",params,this);
    }
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.title_back:
                finish();
                break;
        }
    }
    @Override
    public void OnSuccess(Object data, int resultCode) {
        if (data instanceof List){
            list= (List<BeanSay>) data;
            adapter.setData(list);
        }
    }
}
