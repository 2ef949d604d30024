/*
 * Logs a user in. The login button runs check, which requires both fields; request then posts the
 * name and password through LoginService. OnSuccess stores the returned user's id and name in
 * SpHelper before closing the screen. Other screens test that stored id for null to decide whether
 * someone is logged in, so this is where that state is written. Failures only show the server
 * message and leave the screen open.
 */
package com.sun.appoutdoors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.appoutdoors.bean.BeanUser;
import com.sun.appoutdoors.internet.InterfaceCallBack;
import com.sun.appoutdoors.service.LoginService;
import com.sun.appoutdoors.utils.SpHelper;

import net.tsz.afinal.http.AjaxParams;

/**
 * 登录页面
 */
public class LoginAct extends BaseAct implements InterfaceCallBack {

    private EditText etName;
    private EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before the content view is set, so it comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        initView();
    }


    private void initView() {
        etName = (EditText) findViewById(R.id.login_name_et);
        etPwd = (EditText) findViewById(R.id.login_pwd_et);
        ((TextView) findViewById(R.id.title_tv)).setText("登录");
        ((TextView) findViewById(R.id.title_right)).setText("注册");

    }


    /**
     * 点击事件的监听
     *
     * @param view
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Moving to registration also closes this screen, so going back from the register
                // screen does not return here.
                startActivity(new Intent(this, RegistAct.class));
                finish();
                break;
            case R.id.login_name_del:
                etName.setText("");
                break;
            case R.id.login_pwd_del:
                etPwd.setText("");
                break;
            case R.id.login_btn:
                if (check()) {//登录的逻辑验证
                    request();//向服务器发送请求，验证
                }
                break;
        }
    }

    /**
     * 用户登录逻辑验证
     *
     * @return
     */
    private boolean check() {
        // Fields are checked in order and only the first empty one gets an error mark; with both
        // empty, only the name field is flagged.
        if (etName.getText().toString().equals("")) {
            etName.setError("昵称不能为空");
            return false;
        } else if (etPwd.getText().toString().equals("")) {
            etPwd.setError("密码不能为空");
        } else {
            return true;
        }
        // Reached only when the password is empty, since the other two branches return directly.
        return false;
    }

    /**
     * 向服务器发送网络请求
     */
    private void request() {
        //向服务器发出网络请求的网址
        String request = "http://203.0.113.10/WebOutDoors/Login";
        AjaxParams params = new AjaxParams();
        params.put("name", etName.getText().toString());
        params.put("pwd", etPwd.getText().toString());
        new LoginService().request(0, this, request, params, this);
    }

    /**
     * 网络请求之后调用的方法
     *
     * @param data
     * @param resultCode
     */
    @Override
    public void OnSuccess(Object data, int resultCode) {
        Toast("登录成功");
        if (data instanceof BeanUser) {
            BeanUser beanUser = (BeanUser) data;
            // The numeric id is turned into a string before it is stored.
            new SpHelper(this).setId(beanUser.getId() + "");//将id存储到系统中
            new SpHelper(this).setName(beanUser.getName());//将username存储到系统中
        }
        // The screen closes on any success, even when data is not a BeanUser, in which case
        // nothing is stored.
        finish();
    }

    @Override
    public void OnFailed(Throwable t, int errorNo, String strMsg, int resultCode) {
        Toast(strMsg);
    }
}
