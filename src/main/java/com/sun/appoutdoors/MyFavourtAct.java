/*
 * Shows the user's followed items as BeanOrg entries. initView attaches an OrgsAdapter to the list
 * view and immediately calls request, and OnSuccess hands the returned list to the adapter. The
 * adapter starts with an empty list, so the screen is blank until the reply arrives.
 */
package com.sun.appoutdoors;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.appoutdoors.adapter.OrgsAdapter;
import com.sun.appoutdoors.bean.BeanOrg;
import com.sun.appoutdoors.internet.InterfaceCallBack;
import com.sun.appoutdoors.service.MyFavService;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的关注界面
 */
public class MyFavourtAct extends BaseAct implements View.OnClickListener,InterfaceCallBack,AdapterView.OnItemClickListener {
    private ListView listview;
    private List<BeanOrg> list=new ArrayList<>();
    private OrgsAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myfav);
        initView();
    }
    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("我的关注");
        listview= (ListView) findViewById(R.id.myfav_lv);
        listview.setOnItemClickListener(this);
        adapter=new OrgsAdapter(this,list);
        listview.setAdapter(adapter);
        request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }
    private void request() {
        AjaxParams params=new AjaxParams();
        // The request carries no parameters, so no user id is sent from here.
        new MyFavService().request(0,this,"http://203.0.113.10/WebOutDoors/",params,this);
    }

    @Override
    public void OnSuccess(Object data, int resultCode) {
        // Only a List result is used; anything else leaves the previous contents shown. The cast
        // is unchecked, so the elements are assumed to be BeanOrg.
        if (data instanceof List){
            list= (List<BeanOrg>) data;
            adapter.setData(list);
        }
    }

    @Override
    public void OnFailed(Throwable t, int errorNo, String strMsg, int resultCode) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
