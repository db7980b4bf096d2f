/*
 * Screen that turns a visitor account into a regular one by account name and password. onCreate
 * inflates a layout looked up by name through RHelper, builds the presenter with this activity as
 * both context and view, then finds the views, sets up the title bar and attaches listeners, in
 * that order. The confirm button hands the two typed strings to the presenter. showTextVisibility
 * and showTextGone, the view-interface methods the presenter can reach through this activity, show
 * or hide the link to the phone-binding screen. That link opens
 * GyFloatVisitorsPositivePhoneActivity and closes this one.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatVisitorPositiveAccountPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatVisitorsPositiveAccountView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;

/**
 * 游客转正账号页面
 * 
 */

public class GyFloatVisitorsPositiveAccountActivity extends GyBaseActivity
        implements IFloatVisitorsPositiveAccountView {
    private GyFloatVisitorPositiveAccountPresenter presenter;
    private FloatCustToolbar floatTitleBar;
    private EditText etPositiveAccount;
    private EditText etPositivePassword;
    private TextView tvBindPhonePositive;
    private Button btnPositiveConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(
                RHelper.getLayoutResIDByName(this, "gy_activity_float_visitors_positive_account"));
        // Must be created before initView, which already calls the presenter; the activity is
        // passed both as context and as the view interface it implements.
        presenter = new GyFloatVisitorPositiveAccountPresenter(this, this);
        // 找到所有控件 初始化
        initView();
        // 初始化标题栏
        initTitle();
        // 初始化各种事件的监听
        initEvent();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        floatTitleBar = (FloatCustToolbar) findViewById(
                RHelper.getIdResIDByName(this, "float_visitors_positive_toolbar"));
        floatTitleBar.setTitleText(
                RHelper.getStringResNameByName(this, "gy_visitors_positive_title_text"));
        floatTitleBar.setOnLeftImageClickListener(
                new FloatCustToolbar.OnLeftImageClickListener() {
                    @Override
                    public void onImageClick(View v) {
                        viewFinish();
                    }
                });
    }

    /**
     * 找到所有控件 初始化
     */
    private void initView() {
        etPositiveAccount = (EditText) findViewById(
                RHelper.getIdResIDByName(this, "et_visitors_positive_account"));
        etPositivePassword = (EditText) findViewById(
                RHelper.getIdResIDByName(this, "et_visitors_positive_password"));
        tvBindPhonePositive = (TextView) findViewById(
                RHelper.getIdResIDByName(this, "tv_bind_phone_modify_positive"));
        btnPositiveConfirm = (Button) findViewById(
                RHelper.getIdResIDByName(this, "btn_float_positive_confirm"));
        // Asks the presenter which transfer option to offer. It runs after tvBindPhonePositive is
        // found, because showTextVisibility and showTextGone dereference that field and would fail
        // on null.
        presenter.programAccountOrPhonePositive();
    }

    // 各种事件的监听
    private void initEvent() {
        // initEvent has to run after initView: both listeners are set on fields that stay null
        // until findViewById has filled them.
        btnPositiveConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交用户转正的账号信息
                presenter.personVisitorsPositiveAccount(etPositiveAccount.getText().toString(),
                        etPositivePassword.getText().toString());
            }
        });
        tvBindPhonePositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is never compared anywhere; onActivityResult only logs it.
                startActivityForResult(new Intent(
                                GyFloatVisitorsPositiveAccountActivity.this,
                                GyFloatVisitorsPositivePhoneActivity.class),
                        0);
                // Closing this screen right after starting the phone screen makes the two screens
                // replace each other instead of stacking on the back stack.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the codes; no result changes anything on this screen.
        LogUtil.i("accountmofidy requestCode : " + requestCode + " ,resultCode : " + resultCode);
    }

    @Override
    public void showTextVisibility() {
        tvBindPhonePositive.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTextGone() {
        tvBindPhonePositive.setVisibility(View.GONE);
    }

}
