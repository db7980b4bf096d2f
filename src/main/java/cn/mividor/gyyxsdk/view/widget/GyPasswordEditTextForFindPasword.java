/*
 * Password input row like the one with the built-in toggle, but inflated from its own layout and
 * without handling the right area itself. The left icon still follows focus, while a tap on the
 * right area is only passed to the listener given to setRightClickListener. Callers set the hint
 * and read the typed text back as a String.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.gyyxsdk.utils.RHelper;

public class GyPasswordEditTextForFindPasword extends RelativeLayout {
    ImageView mImgEditLeft;
    RelativeLayout mRlEditRight;
    RelativeLayout mRlRight;
    EditText mEtEditText;
    String onFoucusImgRes;
    String noFoucusImgRes;

    private RelativeLayout layout = null;

    public GyPasswordEditTextForFindPasword(Context context) {
        super(context);
        init(context);
    }

    public GyPasswordEditTextForFindPasword(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GyPasswordEditTextForFindPasword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflater.inflate(RHelper.getLayoutResIDByName(context, "gy_widget_password_edittext_findpassword"), this);
        }
        mImgEditLeft = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context, "gy_edittext_img_left"));
        mRlEditRight = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context, "gy_rl_edittext_right"));
        mEtEditText = (EditText) layout.findViewById(RHelper.getIdResIDByName(context, "gy_et_edittext"));
        // Same id as mRlEditRight, so both fields hold the same view; the click handler is
        // attached through this one.
        mRlRight = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context, "gy_rl_edittext_right"));
        mEtEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(context, "gy_edittext_password_flag_on"));
                } else {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(context, "gy_edittext_password_flag_off"));
                }
            }
        });
        // The right area does nothing on its own here; what a tap does is decided entirely by the
        // listener the caller registers.
        mRlRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setRightClickListener must be called before the
                // right area can be tapped.
                mRightClickListener.onClick(v);
            }
        });

    }

    boolean showPassword = false;

    public void setEditHint(String hintText) {
        mEtEditText.setHint(hintText);
    }

    private OnClickListener mRightClickListener;

    public void setRightClickListener(OnClickListener listener) {
        mRightClickListener = listener;
    }

    public String getEditTextTxt() {
        // Concatenating with an empty string gives a String copy of the current Editable contents.
        return "" + mEtEditText.getText();
    }
}
