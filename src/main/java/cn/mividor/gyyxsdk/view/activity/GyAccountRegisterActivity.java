/*
 * Shows the registration screen. The agreement checkbox state lives in agreeContentIsChecked: an
 * image click toggles it and swaps its drawable, and the presenter reads it back through
 * getIsAgreeContent. The register button passes the account and password texts to the presenter.
 * The agreement text link opens GyAgreeContentActivity on top of this screen. Back, by icon or
 * key, starts a fresh account login screen and finishes this one.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyAccountRegisterPresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IAccountRegisterView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;
import cn.mividor.gyyxsdk.view.widget.GyPasswordEditText;

/**
 * 注册界面
 */

public class GyAccountRegisterActivity extends GyBaseActivity implements IAccountRegisterView {

    /**
     * 是否勾选同意内容，默认为同意，设为true
     */
    boolean agreeContentIsChecked = true;


    /**
     * Created in onCreate with this activity as its view, so it can call back into
     * getIsAgreeContent.
     */
    GyAccountRegisterPresenter mAccountRegisterPresenter;

    ImageView mIvLeftBack;

    /**
     * Acts as the checkbox; its checked look comes only from the background drawable set in the
     * click handler below.
     */
    ImageView mIvChecked;

    TextView mTvAgreeContent;

    GyAccountEditText mEtAccount;

    GyPasswordEditText mEtPassword;

    Button mBtnAccountRegister;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_account_register"));
        mAccountRegisterPresenter=new GyAccountRegisterPresenter(this,this);

        initView();
        initEvent();

    }

    private void initView() {
        mIvLeftBack= (ImageView) findViewById(RHelper.getIdResIDByName(this,"iv_back_for_left"));
        mIvChecked= (ImageView) findViewById(RHelper.getIdResIDByName(this,"iv_agree_content"));
        mTvAgreeContent= (TextView) findViewById(RHelper.getIdResIDByName(this,"tv_agree_content"));
        mEtAccount= (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this,"et_account"));
        // Uses the account hint, unlike the login screen, which shows the phone-or-account hint.
        mEtAccount.setEditHint(RHelper.getStringResNameByName(this,"gy_account_login_et_hint_txt"));

        mEtPassword= (GyPasswordEditText) findViewById(RHelper.getIdResIDByName(this,"et_password"));
        mEtPassword.setEditHint(RHelper.getStringResNameByName(this,"gy_password_login_et_hint_txt"));
        mBtnAccountRegister= (Button) findViewById(RHelper.getIdResIDByName(this,"btn_account_register"));
        setTitleBar(RHelper.getStringResNameByName(this,"gy_account_register_title_txt"));
    }



    private void initEvent() {

        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                backAccountLoginView();
            }
        });

        mIvChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the state and the drawable together. Starting from true, the first tap
                // sets false and shows the off image; the second tap sets true and shows the on
                // image.
                if (agreeContentIsChecked) {
                    agreeContentIsChecked = false;
                    mIvChecked.setBackgroundResource(RHelper.getDrawableResIDByName(GyAccountRegisterActivity.this, "gy_agree_content_off"));
                } else {
                    agreeContentIsChecked = true;
                    mIvChecked.setBackgroundResource(RHelper.getDrawableResIDByName(GyAccountRegisterActivity.this, "gy_agree_content_on"));
                }

            }
        });

        mTvAgreeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so leaving the agreement page comes back to it with
                // the checkbox state as it was.
                Intent intent = new  Intent(GyAccountRegisterActivity.this, GyAgreeContentActivity.class);
                startActivity(intent);
            }
        });

        mBtnAccountRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The texts are read at tap time. Whether the agreement is checked is not tested
                // here; the presenter can ask through getIsAgreeContent.
                mAccountRegisterPresenter.personAccountRegister(mEtAccount.getEditTextTxt(),mEtPassword.getEditTextTxt());
            }
        });
    }

    /**
     * Returns the current toggle value, which starts as true.
     */
    @Override
    public boolean getIsAgreeContent() {
        return agreeContentIsChecked;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A repeat count of 0 navigates once per press; super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backAccountLoginView();
        }
        return super.onKeyDown(keyCode, event);
    }

}
