/*
 * Runs the second step of phone registration. It shows where the SMS code went and starts the
 * resend countdown at once, because step one has just sent a code. It then sends the code and
 * password to GyPhoneRegisterInputPasswordPresenter. The presenter handles resends and
 * registration, and a successful resend comes back through sendedSmsCodeSuccess, which restarts
 * the countdown. initView must find the views before initEvent starts the timer on mEtCheckCode.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyPhoneRegisterInputPasswordPresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneRegisterInputPasswordView;
import cn.mividor.gyyxsdk.view.widget.GyCheckSmsCodeEditText;
import cn.mividor.gyyxsdk.view.widget.GyPasswordEditText;

/**
 * 手机注册第二步：输入验证码和密码。打开前上一页已发送验证码，extras 带 phoneOrAccount 和 phoneMask。
 * 注册成功后以结果 1 返回，loginResultForJson 为注册（即登录）结果。
 */
public class GyPhoneRegisterInputPasswordActivity extends GyBaseActivity implements IPhoneRegisterInputPasswordView {

    GyPhoneRegisterInputPasswordPresenter mPhoneRegisterInputPasswordPresenter;

    String mPhoneOrAccount;

    TextView mTvWarningSmsCode;

    GyCheckSmsCodeEditText mEtCheckCode;

    GyPasswordEditText mEtPassword;

    Button mBtnPhoneRegister;

    ImageView mIvLeftBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_phone_register_input_password"));
        mPhoneRegisterInputPasswordPresenter = new GyPhoneRegisterInputPasswordPresenter(this, this);
        initView();
        initEvent();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // The extras are required: getExtras() is null for an intent without them, and this line
        // would then throw.
        mPhoneOrAccount = bundle.getString(GyConstants.INTENT_PHONE_OR_ACCOUNT_FLAG);
        String phoneMask = bundle.getString(GyConstants.INTENT_PHONE_MASK_FLAG);

        mTvWarningSmsCode = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_sms_code_warning_txt"));
        // The prompt text is prefix + mask + suffix; with no mask extra, the word "null" would
        // appear in the middle.
        mTvWarningSmsCode.setText(RHelper.getStringResNameByName(this, "gy_send_sms_code_before_phone_txt") + phoneMask
                + RHelper.getStringResNameByName(this, "gy_send_sms_code_after_phone_txt"));
        mEtCheckCode = (GyCheckSmsCodeEditText) findViewById(RHelper.getIdResIDByName(this, "et_check_code"));
        mEtCheckCode.setEditHint(RHelper.getStringResNameByName(this, "gy_sms_code_et_hint_txt"));
        mEtPassword = (GyPasswordEditText) findViewById(RHelper.getIdResIDByName(this, "et_password"));
        mEtPassword.setEditHint(RHelper.getStringResNameByName(this, "gy_password_login_et_hint_txt"));
        mBtnPhoneRegister = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_phone_register"));
        mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
        setTitleBar(RHelper.getStringResNameByName(this, "gy_phone_register_title_txt"));
    }

    private void initEvent() {
        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without calling the presenter, so this path produces no registration
                // result.
                finish();
            }
        });

        // 进入本页面前刚发送过验证码，先开始倒计时
        mEtCheckCode.startTimer();

        mEtCheckCode.setOnSendClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resends to the same number from the extras; the countdown is restarted only in
                // sendedSmsCodeSuccess, not here.
                mPhoneRegisterInputPasswordPresenter.personSendSmsCode(mPhoneOrAccount);
            }
        });

        mBtnPhoneRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the number and the raw field texts; empty or short values are not checked
                // on this screen.
                mPhoneRegisterInputPasswordPresenter.personPhoneRegister(mPhoneOrAccount,
                        mEtCheckCode.getEditTextTxt(), mEtPassword.getEditTextTxt());
            }
        });
    }

    @Override
    public void sendedSmsCodeSuccess(String phoneOrAccount, String phoneMask) {
        // Restarts the same countdown initEvent began, giving a fresh full wait after each
        // successful resend.
        mEtCheckCode.startTimer();
    }
}
