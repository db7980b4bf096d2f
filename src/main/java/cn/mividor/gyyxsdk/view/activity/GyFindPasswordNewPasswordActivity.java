/*
 * Second step of password recovery. It reads the identifier and masked phone from the launching
 * intent and shows the mask inside the warning text. It starts the code countdown at once, because
 * the previous screen has already sent a code. The user can resend the code or submit the code and
 * new password, and both handlers use the stored mPhoneOrAccount.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyFindPasswordInputNewPasswordPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFindPasswordNewPasswordView;
import cn.mividor.gyyxsdk.view.widget.GyCheckSmsCodeEditText;
import cn.mividor.gyyxsdk.view.widget.GyPasswordEditText;

public class GyFindPasswordNewPasswordActivity extends GyBaseActivity implements IFindPasswordNewPasswordView {

    GyFindPasswordInputNewPasswordPresenter mFindPasswordInputNewPasswordPresenter;

    /**
     * Set once in initView from the intent extras; the resend and update handlers both use it.
     */
    String mPhoneOrAccount;

    TextView mTvWarningSmsCode;

    Button mBtnUpdatePassword;

    GyCheckSmsCodeEditText mEtCheckCode;

    GyPasswordEditText mEtPassword;

    ImageView mIvLeftBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_find_password_input_password"));
        mFindPasswordInputNewPasswordPresenter=new GyFindPasswordInputNewPasswordPresenter(this,this);
        initView();
        initEvent();
    }

    private void initView() {
        // Expects to be started with both extras, as GyFindPasswordInputPhoneActivity does.
        Bundle bundle = getIntent().getExtras();

         mPhoneOrAccount= bundle.getString(GyConstants.INTENT_PHONE_OR_ACCOUNT_FLAG);
        String phoneMask=bundle.getString(GyConstants.INTENT_PHONE_MASK_FLAG);
        LogUtil.e(phoneMask+mPhoneOrAccount);

        mTvWarningSmsCode= (TextView) findViewById(RHelper.getIdResIDByName(this,"tv_sms_code_warning_txt"));
        // Built as prefix text, then the mask, then suffix text. For a mask like 1*********0, the
        // phone appears between the two resource strings.
        mTvWarningSmsCode.setText(RHelper.getStringResNameByName(this,"gy_send_sms_code_before_phone_txt")+phoneMask+RHelper.getStringResNameByName(this,"gy_send_sms_code_after_phone_txt"));

        mBtnUpdatePassword= (Button) findViewById(RHelper.getIdResIDByName(this,"btn_update_password"));
        mEtCheckCode= (GyCheckSmsCodeEditText) findViewById(RHelper.getIdResIDByName(this,"et_check_code"));
        mEtCheckCode.setEditHint(RHelper.getStringResNameByName(this,"gy_sms_code_et_hint_txt"));
        mEtPassword= (GyPasswordEditText) findViewById(RHelper.getIdResIDByName(this,"et_new_password"));
        mEtPassword.setEditHint(RHelper.getStringResNameByName(this, "gy_password_login_et_hint_txt"));
        mIvLeftBack= (ImageView) findViewById(RHelper.getIdResIDByName(this,"iv_back_for_left"));
        setTitleBar(RHelper.getStringResNameByName(this,"gy_forget_password_title_txt"));
    }

    private void initEvent() {
        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Started immediately because this screen opens only after a successful send.
        mEtCheckCode.startTimer();

        mEtCheckCode.setOnSendClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resends to the stored identifier, not to anything the user can edit on this
                // screen.
                mFindPasswordInputNewPasswordPresenter.personSendSmsCode(mPhoneOrAccount);
            }
        });

        mBtnUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code and new password are read at tap time and passed with the stored
                // identifier.
                mFindPasswordInputNewPasswordPresenter.updatePassword(mPhoneOrAccount,mEtCheckCode.getEditTextTxt(),mEtPassword.getEditTextTxt());
            }
        });
    }

    @Override
    public void sendedSmsCodeSuccess(String phone, String phoneMask) {
        mEtCheckCode.startTimer();
    }

}
