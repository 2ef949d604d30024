/*
 * Changes the password. Three text watchers track whether the old, new and confirmation fields are
 * non-empty, and enableBtn enables the submit button only when all three are. onClick requires the
 * new password and its confirmation to match, and request posts the stored user id with the old
 * and new passwords. The three flags are the state shared between the watchers and enableBtn. On
 * success a toast is shown and the screen stays open; failures show the server message.
 */
package com.sun.appoutdoors;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.appoutdoors.service.BaseService;
import com.sun.appoutdoors.utils.SpHelper;

import net.tsz.afinal.http.AjaxParams;

/**
 * 修改密码的界面
 */
public class ModifyPwdAct extends BaseAct implements View.OnClickListener {
    private EditText etOld;
    private EditText etNew;
    private EditText etNew1;
    private Button btn;
    /**
     * Set by the watchers on each edit. They start false, but the button's state is only changed
     * by enableBtn, so before the first edit it keeps the state given by the layout.
     */
    private boolean oldPwdFilled;
    private boolean newPwdFilled;
    private boolean confirmPwdFilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_modifypwd);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("修改密码");
        etOld = (EditText) findViewById(R.id.act_modify_old);
        etNew = (EditText) findViewById(R.id.act_modify_new);
        etNew1 = (EditText) findViewById(R.id.act_modify_new1);
        btn = (Button) findViewById(R.id.act_modify_btn);
        btn.setOnClickListener(this);
        etOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text counts as filled; clearing the field to zero length sets the
                // flag back and disables the button.
                if (s.length() > 0) {
                    oldPwdFilled = true;
                    enableBtn();
                    Log.d("tag", "false" + "--lenght");
                } else {
                    oldPwdFilled = false;
                    enableBtn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    newPwdFilled = true;
                    enableBtn();
                } else {
                    newPwdFilled = false;
                    enableBtn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etNew1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    confirmPwdFilled = true;
                    enableBtn();
                } else {
                    confirmPwdFilled = false;
                    enableBtn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void enableBtn() {
        // All three must be filled; for example, old and new typed but confirmation empty leaves
        // the button disabled.
        if (oldPwdFilled && newPwdFilled && confirmPwdFilled) {
            btn.setClickable(true);
            btn.setEnabled(true);
        } else {
            btn.setClickable(false);
            Log.d("tag", "false" + "--");
            btn.setEnabled(false);
        }
        Log.d("tag", "false" + "--enable");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.act_modify_btn:
                // Exact string comparison, so "abc" and "abc " differ and produce the mismatch
                // toast without sending a request.
                if (etNew.getText().toString().equals(etNew1.getText().toString())) {
                    request();//向服务器发送网络请求
                } else {
                    Toast("新密码不一致");
                }
                break;
        }
    }

    //向服务器发送网络请求
    private void request() {
        AjaxParams params = new AjaxParams();
        params.put("userid", new SpHelper(this).getId());
        // The old password goes under "pwd" and the new one under "newpwd"; the confirmation field
        // is not sent, having been compared locally.
        params.put("pwd", etOld.getText().toString());
        params.put("newpwd", etNew.getText().toString());
        // The activity passes itself as the callback, so the reply arrives in OnSuccess or
        // OnFailed below, both of which also call the base versions.
        new BaseService().request(0, this, "http://203.0.113.10/WebOutDoors/EditPwdServlet", params, this);
    }

    @Override
    public void OnSuccess(Object data, int resultCode) {
        Toast("修改成功");
        super.OnSuccess(data, resultCode);
    }

    @Override
    public void OnFailed(Throwable t, int errorNo, String strMsg, int resultCode) {
        Toast(strMsg);
        super.OnFailed(t, errorNo, strMsg, resultCode);
    }
}
