/*
 * Lets the logged-in user change their display name. The confirm button checks the text length,
 * request posts the new name with the stored user id, and OnSuccess shows a confirmation and
 * closes the screen. The activity passes itself as the callback, so the server reply arrives in
 * OnSuccess.
 */
package com.sun.appoutdoors;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.appoutdoors.service.BaseService;
import com.sun.appoutdoors.utils.SpHelper;

import net.tsz.afinal.http.AjaxParams;

/**
 * 修改用户昵称的页面
 */
public class EditUserNameAct extends BaseAct {
    private String TAG="EditUserNameAct";
    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_username);
        initView();
    }

    /**
     * 按钮的监听事件
     * @param view
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.act_edit_username_btn:
                // Names of two characters or fewer are rejected, so "ab" shows the hint while
                // "abc" is sent; an empty field is caught first by isEmpty.
                if (TextUtils.isEmpty(et.getText()) || et.getText().length()<=2) {
                    Toast("用户名长度请大于2");
                } else {
                    request();
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        et = (EditText) findViewById(R.id.act_edit_username_et);
        ((TextView) findViewById(R.id.title_tv)).setText("修改用户名");
    }

    /**
     * 向服务器发送请求
     */
    private void request() {
        String str = et.getText().toString();
        AjaxParams params = new AjaxParams();
        params.put("name", str);
        // The id is read from SpHelper when the request is sent, and the request carries whatever
        // is stored there.
        params.put("userid", new SpHelper(this).getId());
        new BaseService().requestPostHide(this, "http://203.0.113.10/WebOutDoors/EditNameServlet", params, this, 0);
    }

    @Override
    public void OnSuccess(Object data, int resultCode) {
        Toast("修改成功");
        finish();
        super.OnSuccess(data, resultCode);
    }
}
