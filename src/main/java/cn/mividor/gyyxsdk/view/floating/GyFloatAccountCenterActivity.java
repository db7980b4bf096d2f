/*
 * Shows the signed-in user's masked account name and masked phone number, with rows that open the
 * password-change and phone-binding screens. The presenter is built before initView because
 * initView fills both text fields from it. The screen has two panels, account and phone, and only
 * one should be visible at a time. Which one shows is decided again on every onResume through
 * programAccountOrPhoneCenter. When a child screen returns, only its request code is handed to
 * programPhoneCenter. A presenter holding this activity can switch panels, swap the account text
 * or refresh the phone text through the show methods.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatAccountCenterPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatAccountCenterView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;

public class GyFloatAccountCenterActivity extends GyBaseActivity implements IFloatAccountCenterView {
    private FloatCustToolbar floatTitleBar;
    private TextView tvAccount;// 帐号
    private TextView tvBindPhone;
    private RelativeLayout rlAccountMdifyPassword;// 帐号修改密码
    private GyFloatAccountCenterPresenter accountCenterPresenter;
    private RelativeLayout rlAccoutCenter;
    private RelativeLayout rlPhoneCenter;
    private TextView tvPhoneNumber;
    private RelativeLayout rlPhoneMdifyPassword;// 手机修改密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_float_account_center"));
        // This must run before initView, because initView reads programMaskAccount and
        // programMaskPhoneNumber from the presenter; otherwise the field would still be null.
        accountCenterPresenter = new GyFloatAccountCenterPresenter(this, this);
        initView();
        initTitle();
        initEvent();
    }

    private void initTitle() {
        floatTitleBar = (FloatCustToolbar) findViewById(RHelper.getIdResIDByName(this, "usercenter_toolbar"));
        floatTitleBar.setTitleText(RHelper.getStringResNameByName(this, "gy_usercenter_float_title_text"));
        // The back image is hidden, so this screen has no toolbar back action. The other floating
        // screens here wire that image to viewFinish.
        floatTitleBar.setLeftImageGone();
    }

    private void initView() {
        tvAccount = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_user_account"));
        tvBindPhone = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_float_bind_phone"));
        rlAccountMdifyPassword = (RelativeLayout) findViewById(RHelper.getIdResIDByName(this,
                "rl_account_mdify_password"));
        // This is set once at creation. After that, only showThirdCenter changes it.
        tvAccount.setText(accountCenterPresenter.programMaskAccount());

        // 手机登录
        tvPhoneNumber = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_phone_number"));
        rlPhoneMdifyPassword = (RelativeLayout) findViewById(RHelper.getIdResIDByName(this, "rl_mdify_password"));
        tvPhoneNumber.setText(accountCenterPresenter.programMaskPhoneNumber());
        // 控制显示
        rlAccoutCenter = (RelativeLayout) findViewById(RHelper.getIdResIDByName(this, "rl_account_center"));
        // Both panels are only looked up here. Their visibility is left to the show methods once
        // onResume has run.
        rlPhoneCenter = (RelativeLayout) findViewById(RHelper.getIdResIDByName(this, "rl_phone_center"));
    }

    private void initEvent() {
        rlAccountMdifyPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both password rows use request code 0, so onActivityResult cannot tell which row
                // opened the screen.
                startActivityForResult(new Intent(GyFloatAccountCenterActivity.this,
                        GyFloatAccountModifyPasswordActivity.class), 0);

            }
        });
        tvBindPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A dedicated request code lets programPhoneCenter recognise a return from the
                // binding screen, apart from the password screens' code 0.
                startActivityForResult(new Intent(GyFloatAccountCenterActivity.this, GyFloatBindPhoneActivity.class),
                        GyConstants.VIEW_FINISH_BIND_PHONE_BACK_FLAG);
            }
        });
        // The phone panel's password row opens the same old-password screen as the account panel.
        // That screen decides for itself whether to show its link to the SMS-based reset.
        rlPhoneMdifyPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(GyFloatAccountCenterActivity.this,
                        GyFloatAccountModifyPasswordActivity.class), 0);
            }
        });
    }

    @Override
    public void showAccountCenter() {
        // Each show method hides the other panel before showing its own, so the two panels never
        // appear together.
        rlPhoneCenter.setVisibility(View.GONE);
        rlAccoutCenter.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPhoneCenter() {
        rlAccoutCenter.setVisibility(View.GONE);
        rlPhoneCenter.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("account center requestCode : " + requestCode + "  ,resultCode = " + resultCode);
        // resultCode and data are only logged. A cancelled bind still reaches the presenter with
        // the bind flag, so the presenter must not assume success from the code alone.
        accountCenterPresenter.programPhoneCenter(requestCode);
    }

    @Override
    public void showMaskPhoneNumber(String maskPhoneNumber) {
        tvPhoneNumber.setText(maskPhoneNumber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from a child screen, Android calls onActivityResult before onResume. The panel
        // choice is therefore re-evaluated after the result has been forwarded.
        accountCenterPresenter.programAccountOrPhoneCenter();

    }

    @Override
    public void showThirdCenter(String type) {
        // For a third-party login, the given type replaces the account text. The bind link is GONE
        // and gives up its space, while the password row is INVISIBLE and keeps its space in the
        // layout.
        tvAccount.setText(type);
        tvBindPhone.setVisibility(View.GONE);
        rlAccountMdifyPassword.setVisibility(View.INVISIBLE);
    }
}
