/*
 * Runs the second step of binding a phone to an account that is already logged in. It shows where
 * the SMS code went, collects the code (and, for one of the two layouts, a password) and hands
 * them to GyPhoneBindingInputPasswordPresenter. onCreate builds the views, lets the presenter
 * choose a layout through showAccountBindingView or showQuickBindingView, and only then wires the
 * listeners. That order matters because the opening countdown and the resend button both act on
 * mEtCurrentCheckCode, the field the chosen layout selects. Binding, resending and skipping are
 * all delegated to the presenter, which reports a sent code back through sendedSmsCodeSuccess.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyPhoneBindingInputPasswordPresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneBindingInputPasswordView;
import cn.mividor.gyyxsdk.view.widget.GyCheckSmsCodeEditText;
import cn.mividor.gyyxsdk.view.widget.GyPasswordEditText;

/**
 * 绑定手机第二步：账号只输入验证码，游客输入验证码和密码。extras 带 phoneOrAccount 和 phoneMask。
 */
public class GyPhoneBindingInputPasswordActivity extends GyBaseActivity implements IPhoneBindingInputPasswordView {

    GyPhoneBindingInputPasswordPresenter mPhoneBindingInputPasswordPresenter;

    /**
     * The number or account from step one, sent unchanged with every resend and with the bind
     * request.
     */
    String mPhoneOrAccount;

    TextView mTvWarningSmsCode;

    LinearLayout mLlQuickBinding;
    LinearLayout mLlAccountBinding;

    GyCheckSmsCodeEditText mEtCheckCode;
    GyPasswordEditText mEtPassword;
    GyCheckSmsCodeEditText mEtCheckCodeAccount;

    /**
     * 当前显示的验证码输入框，由 showAccountBindingView / showQuickBindingView 选定
     */
    GyCheckSmsCodeEditText mEtCurrentCheckCode;

    Button mBtnPhoneBinding;

    TextView mTvNoBinding;

    ImageView mIvLeftBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_phone_binding_input_password"));
        mPhoneBindingInputPasswordPresenter = new GyPhoneBindingInputPasswordPresenter(this, this);
        initView();
        // This must run between initView and initEvent. initEvent dereferences
        // mEtCurrentCheckCode, which stays null until the presenter has called one of the two show
        // methods.
        mPhoneBindingInputPasswordPresenter.programInitView();
        initEvent();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // getExtras() is null when the starting intent has no extras, so this screen must be
        // opened with both keys, as GyPhoneBindingInputPhoneActivity does.
        mPhoneOrAccount = bundle.getString(GyConstants.INTENT_PHONE_OR_ACCOUNT_FLAG);
        String phoneMask = bundle.getString(GyConstants.INTENT_PHONE_MASK_FLAG);

        mTvWarningSmsCode = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_sms_code_warning_txt"));
        // The prompt is built as prefix + mask + suffix, e.g. prefix + "138****0001" + suffix; a
        // missing mask extra would appear as the text "null".
        mTvWarningSmsCode.setText(RHelper.getStringResNameByName(this, "gy_send_sms_code_before_phone_txt") + phoneMask
                + RHelper.getStringResNameByName(this, "gy_send_sms_code_after_phone_txt"));
        mLlQuickBinding = (LinearLayout) findViewById(RHelper.getIdResIDByName(this, "ll_quick_binding_et"));
        mLlAccountBinding = (LinearLayout) findViewById(RHelper.getIdResIDByName(this, "ll_account_binding_et"));
        mEtCheckCode = (GyCheckSmsCodeEditText) findViewById(RHelper.getIdResIDByName(this, "et_check_code"));
        mEtCheckCode.setEditHint(RHelper.getStringResNameByName(this, "gy_sms_code_et_hint_txt"));
        mEtPassword = (GyPasswordEditText) findViewById(RHelper.getIdResIDByName(this, "et_password"));
        mEtPassword.setEditHint(RHelper.getStringResNameByName(this, "gy_password_login_et_hint_txt"));
        mEtCheckCodeAccount = (GyCheckSmsCodeEditText) findViewById(RHelper.getIdResIDByName(this, "et_check_code_account"));
        mEtCheckCodeAccount.setEditHint(RHelper.getStringResNameByName(this, "gy_sms_code_et_hint_txt"));
        mBtnPhoneBinding = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_phone_register"));
        mTvNoBinding = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_no_binding"));
        mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
        setTitleBar(RHelper.getStringResNameByName(this, "gy_phone_binding_title_txt"));
    }

    private void initEvent() {
        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this step only, without calling the presenter; step one, which started it
                // for a result, then gets its onActivityResult.
                finish();
            }
        });

        // 上一步刚发送过验证码，先开始倒计时
        mEtCurrentCheckCode.startTimer();

        // The resend listener is attached only to the selected field; the hidden field never gets
        // one.
        mEtCurrentCheckCode.setOnSendClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing here restarts the countdown; this class restarts it only in
                // sendedSmsCodeSuccess.
                mPhoneBindingInputPasswordPresenter.personSendSmsCode(mPhoneOrAccount);
            }
        });

        mBtnPhoneBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both code fields and the password are read whatever the layout, so the presenter
                // also receives the hidden field's text and decides which values count.
                mPhoneBindingInputPasswordPresenter.personPhoneBinding(mPhoneOrAccount, mEtCheckCode.getEditTextTxt(),
                        mEtCheckCodeAccount.getEditTextTxt(), mEtPassword.getEditTextTxt());
            }
        });

        mTvNoBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping is left entirely to the presenter; step one's onActivityResult receives
                // skip and success the same way.
                mPhoneBindingInputPasswordPresenter.personNoBinding();
            }
        });
    }

    @Override
    public void showAccountBindingView() {
        mLlQuickBinding.setVisibility(View.GONE);
        mLlAccountBinding.setVisibility(View.VISIBLE);
        // Hides the other layout and re-targets mEtCurrentCheckCode. If this ran after initEvent,
        // later timer restarts would move to this field while the resend listener stayed on the
        // old one.
        mEtCurrentCheckCode = mEtCheckCodeAccount;
    }

    @Override
    public void showQuickBindingView() {
        mLlAccountBinding.setVisibility(View.GONE);
        mLlQuickBinding.setVisibility(View.VISIBLE);
        // Counterpart of showAccountBindingView for the quick layout; after either call exactly
        // one layout is visible.
        mEtCurrentCheckCode = mEtCheckCode;
    }

    @Override
    public void sendedSmsCodeSuccess(String phoneOrAccount, String phoneMask) {
        // Restarts the countdown on the field the current layout selected, the same one initEvent
        // started.
        mEtCurrentCheckCode.startTimer();
    }
}
