/*
 * Runs the first step of binding a phone after login. The user types a number, the presenter
 * requests an SMS code, and sendedSmsCodeSuccess opens GyPhoneBindingInputPasswordActivity with
 * the number and its mask. Whatever that step returns is passed unchanged to the presenter.
 * Leaving this screen by the arrow or the back key also goes through the presenter rather than a
 * plain finish().
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.mividor.gyyxsdk.presenter.account.GyPhoneBindingInputPhonePresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneBindingInputPhoneView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;

/**
 * 绑定手机第一步：输入手机号。登录成功但不是手机账号时从登录页面打开。
 */
public class GyPhoneBindingInputPhoneActivity extends GyBaseActivity implements IPhoneBindingInputPhoneView {

    GyPhoneBindingInputPhonePresenter mPhoneBindingInputPhonePresenter;

    GyAccountEditText mEtAccount;

    Button mBtnPhoneBindingNext;

    ImageView mIvLeftBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_phone_binding_input_phone"));
        mPhoneBindingInputPhonePresenter = new GyPhoneBindingInputPhonePresenter(this, this);
        initView();
        initEvent();
    }

    private void initView() {
        mEtAccount = (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this, "et_account"));
        mEtAccount.setEditHint(RHelper.getStringResNameByName(this, "gy_phone_login_et_hint_txt"));
        mBtnPhoneBindingNext = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_phone_binding"));
        mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
        setTitleBar(RHelper.getStringResNameByName(this, "gy_phone_binding_title_txt"));
    }

    private void initEvent() {
        mBtnPhoneBindingNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the raw field text; this screen does no format check of its own.
                mPhoneBindingInputPhonePresenter.personSendSmsCode(mEtAccount.getEditTextTxt());
            }
        });
        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow does not call finish() itself, unlike the back-key path, which falls
                // through to super.onKeyDown afterwards.
                mPhoneBindingInputPhonePresenter.programCallBackSuccess();
            }
        });
    }

    @Override
    public void sendedSmsCodeSuccess(String phoneOrAccount, String phoneMask) {
        Intent intent = new Intent(this, GyPhoneBindingInputPasswordActivity.class);
        intent.putExtra(GyConstants.INTENT_PHONE_OR_ACCOUNT_FLAG, phoneOrAccount);
        intent.putExtra(GyConstants.INTENT_PHONE_MASK_FLAG, phoneMask);
        // Request code 0 identifies this launch; onActivityResult forwards it with the result code
        // and data unchanged.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 下一步绑定成功或跳过都以结果 2 返回，presenter 据此通知登录成功
        mPhoneBindingInputPhonePresenter.programActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 已经登录成功，返回即不绑定：与下一步的“跳过”一样通知登录成功
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // A repeat count of 0 makes a held back key notify once instead of on every
            // auto-repeat.
            mPhoneBindingInputPhonePresenter.programCallBackSuccess();
        }
        // Falls through to the default handling, so the usual back behaviour still follows the
        // notification.
        return super.onKeyDown(keyCode, event);
    }
}
