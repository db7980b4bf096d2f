/*
 * First step of password recovery. The user enters a phone or account, and the next button asks
 * the presenter to send an SMS code. On success the presenter calls sendedSmsCodeSuccess, which
 * opens the new-password screen for a result, passing the identifier and masked phone as extras.
 * Results from that screen come back through onActivityResult and go to the presenter. Back, by
 * icon or key, just finishes.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.mividor.gyyxsdk.presenter.account.GyFindPasswordInputPhonePresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFindPasswordInputPhoneView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;

/**
 * 忘记密码界面
 */

public class GyFindPasswordInputPhoneActivity extends GyBaseActivity implements IFindPasswordInputPhoneView {

    GyFindPasswordInputPhonePresenter mFindPasswordInputPhonePresenter;
    
    Button mBtnForgetPasswordNext;

    GyAccountEditText mEtAccount;

    ImageView mIvLeftBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_find_password_input_phone"));
        mFindPasswordInputPhonePresenter=new GyFindPasswordInputPhonePresenter(this,this);
        initView();
        initEvent();

    }

    private void initView() {
        // The next button is looked up under the id btn_account_login, the same name the login
        // screen uses.
        mBtnForgetPasswordNext= (Button) findViewById(RHelper.getIdResIDByName(this,"btn_account_login"));
        mEtAccount= (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this,"et_account"));
        mEtAccount.setEditHint(RHelper.getStringResNameByName(this,"gy_account_phone_login_et_hint_txt"));
        mIvLeftBack= (ImageView) findViewById(RHelper.getIdResIDByName(this,"iv_back_for_left"));
        setTitleBar(RHelper.getStringResNameByName(this,"gy_forget_password_title_txt"));

    }

    private void initEvent() {
        mBtnForgetPasswordNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current field text unchecked; the presenter decides whether to send
                // the code.
                mFindPasswordInputPhonePresenter.personSendSmsCode(mEtAccount.getEditTextTxt());
            }
        });

        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result through unfiltered; the only request started here uses code 0.
        mFindPasswordInputPhonePresenter.programActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void sendedSmsCodeSuccess(String phoneOrAccount, String phoneMask) {
        Intent intent = new Intent(this, GyFindPasswordNewPasswordActivity.class);
        intent.putExtra(GyConstants.INTENT_PHONE_OR_ACCOUNT_FLAG, phoneOrAccount);
        intent.putExtra(GyConstants.INTENT_PHONE_MASK_FLAG, phoneMask);
        // Request code 0; the result returns through onActivityResult above.
        startActivityForResult(intent, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Finishes on the first press only; super.onKeyDown still runs afterwards.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
