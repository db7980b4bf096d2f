/*
 * Inflates a layout holding two payment icons into this view and lets the user pick one. Tapping
 * an icon records its constant as the current choice and swaps both icons' backgrounds so only the
 * tapped one shows its selected image. getCurrentRechargeType reports that choice, which stays
 * null until an icon is tapped.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.gyyxsdk.utils.RHelper;

public class GyRechargeItemView extends RelativeLayout{

    /**
     * Value that getCurrentRechargeType returns once the Alipay icon has been tapped.
     */
    public static final String ALI_PAY = "alipay";
    public static final String WEIXIN_PAY = "weixinpay";

    Context mContext;
    /**
     * There is no default choice: this stays null until the first tap on either icon.
     */
    private String mCurrentPay = null;

    private RelativeLayout layout = null;
    ImageView mIvAlipay;
    ImageView mIvWeiXinpay;

    public GyRechargeItemView(Context context) {
        super(context);
        init(context);
    }

    public GyRechargeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GyRechargeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        if(layout == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this view as the root attaches the items to it and returns this view,
            // so layout refers to this view itself.
            layout = (RelativeLayout) inflater.inflate(RHelper.getLayoutResIDByName(context, "gy_widget_recharge_items"), this);
        }
        // Both icons must exist in the inflated layout, because click listeners are set on them
        // right after.
        mIvAlipay = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context,"iv_recharge_alipay"));
        mIvWeiXinpay = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context,"iv_recharge_weixin"));

        mIvAlipay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPay = ALI_PAY;
                // The other icon is reset to its plain image here, so at most one icon looks
                // selected at a time.
                mIvAlipay.setBackgroundResource(RHelper.getDrawableResIDByName(mContext, "gy_recharge_alipay_icon_selected"));
                mIvWeiXinpay.setBackgroundResource(RHelper.getDrawableResIDByName(mContext, "gy_recharge_weixin_icon"));
            }
        });

        mIvWeiXinpay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPay = WEIXIN_PAY;
                mIvWeiXinpay.setBackgroundResource(RHelper.getDrawableResIDByName(mContext, "gy_recharge_weixin_icon_selected"));
                mIvAlipay.setBackgroundResource(RHelper.getDrawableResIDByName(mContext, "gy_recharge_alipay_icon"));
            }
        });
    }

    /**
     * Returns ALI_PAY, WEIXIN_PAY or null, depending on the last icon tapped.
     */
    public String getCurrentRechargeType(){
        return mCurrentPay;
    }

}
