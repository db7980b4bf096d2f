/*
 * Shows an item and its price and lets the user choose a payment type. After the views are bound,
 * onCreate asks the presenter for recharge details, and the presenter returns them through
 * showGoodInfo. The recharge button and getRechargeType both read the type currently selected in
 * the item view. The toolbar back icon and the hardware back key both report cancellation through
 * the presenter.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.recharge.GyRechargePresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IRechargeView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;
import cn.mividor.gyyxsdk.view.widget.GyRechargeItemView;

/**
 * 充值界面
 */
public class GyRechargeActivity extends GyBaseActivity implements IRechargeView {

    GyRechargePresenter mRechargePresenter;

    TextView mTvGoodName;//商品名称
    TextView mTvGoodPrice;//商品价格

    GyRechargeItemView mRechargeItems;//充值的方式
    Button mBtnRecharge;

    //标题栏
    private FloatCustToolbar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_recharge"));
        mRechargePresenter = new GyRechargePresenter(this, this);
        // initTitle must run before initEvent, which attaches the back listener to mTitleBar.
        initTitle();
        initView();
        initEvent();

        //获取充值信息
        mRechargePresenter.programRechargeInfo();
    }

    private void initTitle() {
        mTitleBar = (FloatCustToolbar) findViewById(RHelper.getIdResIDByName(this, "recharge_title_bar"));
        mTitleBar.setTitleText(getText(RHelper.getStringResIDByName(
                this, "gy_phone_recharge_title_txt")).toString());
    }

    private void initView() {
        mBtnRecharge = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_recharge"));
        mRechargeItems = (GyRechargeItemView) findViewById(RHelper.getIdResIDByName(this, "gy_recharge_items"));
        mTvGoodName = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_good_name"));
        mTvGoodPrice = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_good_price"));

    }

    private void initEvent() {
        mBtnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment type is read at click time, so the most recent selection is the one
                // sent.
                mRechargePresenter.personRecharge(mRechargeItems.getCurrentRechargeType());
            }
        });

        //标题栏界面返回
        mTitleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
            @Override
            public void onImageClick(View view) {
                mRechargePresenter.personCallBackRechargeCancle();
            }
        });
    }


    /**
     * 充值类型
     */
    @Override
    public String getRechargeType() {
        return mRechargeItems.getCurrentRechargeType();
    }


    //设置退出键为返回上一层
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Cancellation is reported on the first press only. The call to super below then runs
            // the default back handling as well.
            mRechargePresenter.personCallBackRechargeCancle();

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void showGoodInfo(String goodName, Double goodPrice) {
        mTvGoodName.setText(goodName);
        // The Double is turned into text by string concatenation before the unit text is added.
        // For example, 6 becomes "6.0" followed by the unit, and a null price becomes "null".
        mTvGoodPrice.setText(goodPrice + RHelper.getStringResNameByName(this, "gy_recharge_unit_of_value_tv_txt"));
    }
}
