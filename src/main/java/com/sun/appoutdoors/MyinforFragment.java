/*
 * Builds the "my info" tab. It wires row and button clicks, and on each onResume calls LoginCheck,
 * which shows either the login and register buttons or the stored name and the exit button, based
 * on SpHelper. The posts and orders rows open LoginAct when no id is stored. The exit button
 * clears the stored id and name and then reruns LoginCheck so the view switches at once. onResume
 * and onPause also mark the start and end of the page for MobclickAgent analytics.
 */
package com.sun.appoutdoors;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.appoutdoors.utils.SpHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的信息界面
 */
public class MyinforFragment extends Fragment implements View.OnClickListener {
    private TextView tvName;
    private LinearLayout llLogin;
    private Button btnExit;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_myinfor,container,false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        view.findViewById(R.id.rl_fac).setOnClickListener(this);
        view.findViewById(R.id.rl_order).setOnClickListener(this);
        view.findViewById(R.id.rl_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_share).setOnClickListener(this);
        view.findViewById(R.id.myinfor_login).setOnClickListener(this);
        view.findViewById(R.id.myinfor_regist).setOnClickListener(this);
        tvName= (TextView) view.findViewById(R.id.myinfor_name);
        llLogin= (LinearLayout) view.findViewById(R.id.linearLayout1);
        btnExit= (Button) view.findViewById(R.id.myinfor_exit);
        tvName.setOnClickListener(this);
        btnExit.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        // Checking on every resume refreshes the header after returning from the login or register
        // screens. LoginCheck uses the views found in initView, which onCreateView sets up before
        // any resume.
        LoginCheck();
        super.onResume();
        MobclickAgent.onPageStart("MyinforFrag");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyinforFrag");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.myinfor_login:
                startActivity(new Intent(getActivity(), LoginAct.class));
                break;
            case R.id.myinfor_regist:
                startActivity(new Intent(getActivity(), RegistAct.class));
                break;
            case R.id.myinfor_name:
                startActivity(new Intent(getActivity(), MyInforAct.class));
                break;
            case  R.id.rl_fac:
                // A null stored id means no user is logged in; the same test guards the orders row
                // below.
                if (new SpHelper(getActivity()).getId() == null) {
                    startActivity(new Intent(getActivity(), LoginAct.class));
                } else {//登录了的话
                    startActivity(new Intent(getActivity(), MySayAct.class));
                }
                break;
            case  R.id.rl_order:
                if (new SpHelper(getActivity()).getId() == null) {
                    startActivity(new Intent(getActivity(), LoginAct.class));
                } else {//登录了的话
                    startActivity(new Intent(getActivity(), MyOrderAct.class));
                }
                break;
            case  R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingAct.class));
                break;
            case R.id.myinfor_exit:
                // Clearing comes before LoginCheck so the check sees the null id and shows the
                // login buttons.
                Loginout();
                LoginCheck();
                break;
        }
    }

    /**
     * 点击注销之后，清空系统存储的账号信息，然后还要更改界面
     */
    private void Loginout() {
        btnExit.setVisibility(View.GONE);
        new SpHelper(getActivity()).setId(null);
        new SpHelper(getActivity()).setName(null);
    }

    /**
     * 判断是否注销
     */
    private  void LoginCheck(){
        // Reads the stored values through get with the keys "id" and "name" rather than getId.
        // When the id is null, the login and register area is shown and the name and exit button
        // are hidden.
        if (new SpHelper(getActivity()).get("id")==null){
            llLogin.setVisibility(View.VISIBLE);
            btnExit.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        }else {
            tvName.setText(new SpHelper(getActivity()).get("name"));
            llLogin.setVisibility(View.GONE);
            btnExit.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
        }
    }

}
