/*
 * Shows the account-and-password login screen. onCreate sets the layout, builds the presenter with
 * this activity as both its context and its view, then fills the view fields and attaches the
 * click handlers. The login button hands the two field texts to the presenter. The forgot-password
 * control opens the phone-entry screen on top of this one, while the register link replaces this
 * screen. Back, by either the title bar or the key, goes to the login mode screen through the base
 * class helper.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyAccountLoginPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IAccountLoginView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;
import cn.mividor.gyyxsdk.view.widget.GyPasswordEditTextForFindPasword;

/**
 * 账号登录界面
 */

public class GyAccountLoginActivity extends GyBaseActivity implements IAccountLoginView{

    /**
     * Built once in onCreate; the login button handler is its only caller in this class.
     */
    GyAccountLoginPresenter mAccountLoginPresenter;

    TextView mTvRegister;

    Button mBtnAccountLogin;

    GyAccountEditText mEtAccount;

    GyPasswordEditTextForFindPasword mEtPassword;

    LinearLayout mLlLeftBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("GyAccountLoginActivity onCreate");
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_account_login"));
        // Created before initEvent, so no click handler can fire before the presenter exists.
        mAccountLoginPresenter=new GyAccountLoginPresenter(this,this);
        initView();
        initEvent();
    }

    private void initView() {

        mTvRegister= (TextView) findViewById(RHelper.getIdResIDByName(this,"tv_register"));
        mBtnAccountLogin= (Button) findViewById(RHelper.getIdResIDByName(this,"btn_account_login"));
        mEtAccount= (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this,"et_account"));
        // Hint text is looked up by resource name through RHelper, like every id and layout here,
        // instead of through generated R constants.
        mEtAccount.setEditHint(RHelper.getStringResNameByName(this,"gy_account_phone_login_et_hint_txt"));
        mEtPassword= (GyPasswordEditTextForFindPasword) findViewById(RHelper.getIdResIDByName(this,"et_password"));
        mEtPassword.setEditHint(RHelper.getStringResNameByName(this,"gy_password_login_et_hint_txt"));
        mLlLeftBack= (LinearLayout) findViewById(RHelper.getIdResIDByName(this,"ll_back_for_left"));
        setTitleBar(RHelper.getStringResNameByName(this,"gy_account_login_title_txt"));

    }

    private void initEvent() {

        mLlLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backLoginModeView();
            }
        });

        mBtnAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read at tap time and passed as they are, with no checks in this
                // class.
                mAccountLoginPresenter.personUserLogin(mEtAccount.getEditTextTxt(),mEtPassword.getEditTextTxt());
            }
        });


        // The password field's right-side control works as the forgot-password link. This screen
        // is not finished, so backing out of the find-password flow returns here.
        mEtPassword.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("点击了忘记密码");
                Intent intent=new Intent(GyAccountLoginActivity.this,GyFindPasswordInputPhoneActivity.class);
                startActivity(intent);
            }
        });

        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("点击了注册");
                Intent intent=new Intent(GyAccountLoginActivity.this,GyAccountRegisterActivity.class);
                startActivity(intent);
                // Finishing makes the register screen replace this one; register returns by
                // starting a new login activity.
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Checking for a repeat count of 0 means holding the key down navigates only once;
        // super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backLoginModeView();
        }
        return super.onKeyDown(keyCode, event);
    }




}
