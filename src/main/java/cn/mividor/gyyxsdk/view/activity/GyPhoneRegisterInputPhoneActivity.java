/*
 * Runs the first step of phone registration. It reads a phone number and hands it to the presenter
 * to request an SMS code. When the presenter reports success through sendedSmsCodeSuccess, it
 * opens the password step with the number and its masked form. The agreement checkbox is held in a
 * boolean that the presenter can read back through getIsAgreeContent. Results from the password
 * step are passed straight to the presenter, and back navigation, from either the icon or the
 * hardware key, returns to the account login view.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyPhoneRegisterInputPhonePresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneRegisterInputPhoneView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;

/**
 * @描述 手机注册输入手机号页面
 */
public class GyPhoneRegisterInputPhoneActivity extends GyBaseActivity implements IPhoneRegisterInputPhoneView {

    Button mBtnPhoneRegisterNext;
    GyAccountEditText mEtAccount;
    ImageView mIvLeftBack;
    ImageView mIvChecked;
    TextView mTvAgreeContent;
    TextView mTvAccountRegister;
    GyPhoneRegisterInputPhonePresenter mPhoneRegisterInputPhonePresenter;

    /**
     * Starts true, so the agreement counts as accepted until the user taps the checkbox. Each tap
     * flips the value and swaps the drawable to match.
     */
    boolean agreeContentIsChecked = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_phone_register_input_phone"));
        mPhoneRegisterInputPhonePresenter = new GyPhoneRegisterInputPhonePresenter(this, this);
        initView();
        initEvent();
    }

    /**
     * Views are found by resource name through RHelper, so each name string must match an id in
     * the layout inflated in onCreate.
     */
    private void initView() {
        mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
        mBtnPhoneRegisterNext = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_phone_register"));
        mEtAccount = (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this, "et_account"));
        mEtAccount.setEditHint(RHelper.getStringResNameByName(this, "gy_phone_login_et_hint_txt"));
        mIvChecked = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_agree_content"));
        mTvAgreeContent = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_agree_content"));
        mTvAccountRegister = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_account_register_txt"));
    }

    private void initEvent() {
        mBtnPhoneRegisterNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text is read at tap time and sent without any check here. Whatever it
                // holds, including an empty string, goes to the presenter.
                mPhoneRegisterInputPhonePresenter.personSendSmsCode(mEtAccount.getEditTextTxt());
            }
        });

        mIvChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the drawable change together, so the checkbox image always shows
                // the value that getIsAgreeContent returns.
                if (agreeContentIsChecked) {
                    agreeContentIsChecked = false;
                    mIvChecked.setBackgroundResource(RHelper.getDrawableResIDByName(GyPhoneRegisterInputPhoneActivity.this, "gy_agree_content_off"));
                } else {
                    agreeContentIsChecked = true;
                    mIvChecked.setBackgroundResource(RHelper.getDrawableResIDByName(GyPhoneRegisterInputPhoneActivity.this, "gy_agree_content_on"));
                }
            }
        });
        mTvAgreeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("点击了用户协议！");
                Intent intent = new Intent(GyPhoneRegisterInputPhoneActivity.this, GyAgreeContentActivity.class);
                startActivity(intent);
            }
        });
        mTvAccountRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("点击了账号注册页面！");
                Intent intent = new Intent(GyPhoneRegisterInputPhoneActivity.this, GyAccountRegisterActivity.class);
                startActivity(intent);
                // Finishing here keeps this screen from staying under the account-register screen
                // in the back stack.
                finish();
            }
        });
        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backAccountLoginView();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the one for request code 0 started in sendedSmsCodeSuccess, goes
        // to the presenter; this class does not inspect requestCode or resultCode.
        mPhoneRegisterInputPhonePresenter.programActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void sendedSmsCodeSuccess(String phone, String phoneMask) {
        Intent intent = new Intent(GyPhoneRegisterInputPhoneActivity.this, GyPhoneRegisterInputPasswordActivity.class);
        intent.putExtra(GyConstants.INTENT_PHONE_OR_ACCOUNT_FLAG, phone);
        intent.putExtra(GyConstants.INTENT_PHONE_MASK_FLAG, phoneMask);
        // Request code 0 routes the password screen's outcome back through onActivityResult above.
        startActivityForResult(intent, 0);
    }

    /**
     * 是否同意用户协议
     *
     * @return true  同意
     * false 拒绝
     */
    @Override
    public boolean getIsAgreeContent() {
        return agreeContentIsChecked;
    }

    //设置返回键为返回上一层
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means a held key acts only once. The call to super still runs
        // afterwards, so the default back handling happens in addition to backAccountLoginView.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            backAccountLoginView();
        }
        return super.onKeyDown(keyCode, event);
    }

}
