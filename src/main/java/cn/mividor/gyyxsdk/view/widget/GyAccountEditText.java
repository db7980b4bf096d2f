/*
 * Account input row: an EditText with a left icon that switches between an on and an off drawable
 * as the text gains or loses focus. The layout and every drawable are resolved by name through
 * RHelper, so those resource names must exist in the host package. Callers set the hint and IME
 * options and read the typed text back as a String.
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

public class GyAccountEditText extends RelativeLayout {
    ImageView mImgEditLeft;
    ImageView mImgEditRight;
    RelativeLayout mRlEditRight;
    EditText mEtEditText;
    String onFoucusImgRes;
    String noFoucusImgRes;

    /**
     * Holds the inflated root; inflate with this as root returns this, so it refers to this view
     * itself.
     */
    private RelativeLayout layout = null;

    public GyAccountEditText(Context context) {
        super(context);
        init(context);
    }

    public GyAccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GyAccountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so the child views and focus listener are set up the same
     * way whichever one inflation uses.
     */
    private void init(final Context context) {
        // The guard inflates the layout only once even if init were called again, which would
        // otherwise add a second copy of the children.
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflater.inflate(RHelper.getLayoutResIDByName(context, "gy_widget_account_edittext"), this);
        }
        mImgEditLeft = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context, "gy_edittext_img_left"));
        mImgEditRight = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context, "gy_img_edittext_right"));
        mRlEditRight = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context, "gy_rl_edittext_right"));
        mEtEditText = (EditText) layout.findViewById(RHelper.getIdResIDByName(context, "gy_et_edittext"));
        // The left icon only changes on a focus change, so its starting image comes from the
        // layout, not from this listener.
        mEtEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(context, "gy_edittext_phone_flag_on"));
                } else {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(context, "gy_edittext_phone_flag_off"));
                }
            }
        });

    }

    public void setEditHint(String hintText) {
        mEtEditText.setHint(hintText);
    }

    public String getEditTextTxt() {
        // Concatenating with an empty string turns the Editable into an independent String
        // snapshot of the current text.
        return "" + mEtEditText.getText();
    }

    /**
     * Takes an EditorInfo IME option value, such as a next or done action for the soft keyboard.
     */
    public void setEditImeOptions(int type) {
        mEtEditText.setImeOptions(type);
    }
}
