/*
 * A button that counts down by posting a Runnable to itself once a second and stays disabled until
 * the count ends.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：startTimer 后锁定 60 秒，按钮上显示剩余秒数，结束后显示“重新获取”并恢复可点
 */
public class TimeButton extends Button {

    /**
     * 按钮上显示的秒数，倒计时结束后重置为 60
     */
    int timerValue = 60;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startTimer() {
        setEnabled(false);
        // Drops any pending tick first, so calling startTimer mid-count restarts from 60 instead
        // of running two chains that would count down twice a second.
        removeCallbacks(tick);
        timerValue = 60;
        // post runs the first tick right away: it shows 60, then 59 one second later, down to 1 at
        // 59 s; at 60 s the value is 0 and the button is re-enabled.
        post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (timerValue <= 0) {
                setText("重新获取");
                setEnabled(true);
                timerValue = 60;
            } else {
                setText(timerValue + "");
                timerValue--;
                postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // 界面关闭后不再计时
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
