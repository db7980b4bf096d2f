/*
 * SMS code input row: an EditText with a focus-dependent left icon and a send button that starts a
 * countdown. A click on the button is only forwarded to the listener from setOnSendClick; the
 * caller then calls startTimer, which disables the button and ticks once per second through
 * UIThreadUtil until the count runs out. The count, timer and button state are shared between
 * startTimer and the timer task.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;

import java.util.Timer;
import java.util.TimerTask;

public class GyCheckSmsCodeEditText extends RelativeLayout {
    ImageView mImgEditLeft;
    ImageView mImgEditRight;
    RelativeLayout mRlEditRight;
    EditText mEtEditText;
    String onFoucusImgRes;
    String noFoucusImgRes;
    Button mBtnSendSmsCode;
    /**
     * Kept so the timer task can resolve drawables and hand work to UIThreadUtil after init has
     * returned.
     */
    Context mContext;

    private RelativeLayout layout = null;

    public GyCheckSmsCodeEditText(Context context) {
        super(context);
        init(context);
    }

    public GyCheckSmsCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GyCheckSmsCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        mContext=context;
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflater.inflate(RHelper.getLayoutResIDByName(context, "gy_widget_check_code_edittext"), this);
        }
        mImgEditLeft = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context, "gy_edittext_img_left"));
        mImgEditRight = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context, "gy_img_edittext_right"));
        mRlEditRight = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context, "gy_rl_edittext_right"));
        mEtEditText = (EditText) layout.findViewById(RHelper.getIdResIDByName(context, "gy_et_edittext"));
        mBtnSendSmsCode = (Button) layout.findViewById(RHelper.getIdResIDByName(context, "gy_btn_check_code"));
        mEtEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(mContext, "gy_edittext_sms_flag_on"));
                } else {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(mContext, "gy_edittext_sms_flag_off"));
                }
            }
        });
        // The button itself never starts the countdown; the registered listener decides when
        // startTimer is called.
        mBtnSendSmsCode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is used without a null check, so setOnSendClick must be called
                // before the button can be pressed.
                listener.onClick(v);
            }
        });
    }

    public void setEditHint(String hintText) {
        mEtEditText.setHint(hintText);
    }
    public void setSendSmsBtnTxt(String sendBtnTxt){
        mBtnSendSmsCode.setText(sendBtnTxt);
    }
    public String getEditTextTxt() {
        return "" + mEtEditText.getText();
    }
    View.OnClickListener listener;

    public void setOnSendClick(View.OnClickListener listener) {
        this.listener = listener;
    }

    Timer timer;
    /**
     * Seconds left; the first tick shows 60 and the value is set back to 60 when the countdown
     * ends, so every start counts down from 60.
     */
    int timerValue = 60;

    public void startTimer() {
        // Makes the button ignore clicks during the countdown, so a new tap cannot start a second
        // timer on top of the running one.
        mBtnSendSmsCode.setClickable(false);
        compareCheckCodeBtn();
    }

    /**
     * 启动验证码按钮的倒计时
     */
    private void compareCheckCodeBtn() {
        // A new Timer is made on each start; the previous one has already been cancelled by its
        // last tick.
        timer = new Timer();
        // First tick after 100 ms, then one every 1000 ms, so the label changes almost at once
        // after the tap.
        timer.schedule(new MyTimer(), 100, 1000);
    }

    class MyTimer extends TimerTask {

        @Override
        public void run() {
            // The Timer runs this on its own background thread, so the button update is passed
            // through UIThreadUtil.runRunable along with the context.
            UIThreadUtil.runRunable(mContext, new Runnable() {

                @Override
                public void run() {
                    // Trace: ticks 1 to 60 show 60 down to 1 and leave timerValue at 0; tick 61
                    // takes this branch, so the button comes back after about 60.1 seconds.
                    if (timerValue <= 0) {
                        // Cancelling stops further ticks; without it the next tick would show 60
                        // and the countdown would repeat with the button already clickable.
                        timer.cancel();
                        mBtnSendSmsCode.setText("重新获取");
                        mBtnSendSmsCode.setClickable(true);
                        timerValue = 60;
                    } else {
                        mBtnSendSmsCode.setText(timerValue + "");
                        timerValue--;
                    }
                }
            });

        }
    }
}
