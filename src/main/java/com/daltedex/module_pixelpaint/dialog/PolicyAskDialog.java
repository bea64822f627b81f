/*
 * Shows a non-cancelable policy prompt whose only exit in this class is the accept button. Two
 * text links open the privacy policy and user agreement pages in a web activity without closing
 * the prompt. Any dismissal notifies the optional CloseListener, so a caller can continue once the
 * prompt is gone.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.PixelPaintExpEntry;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.common.StatConst;

public class PolicyAskDialog extends Dialog {

    Context mContext;
    TextView mPrivacy;
    TextView mUser;
    ImageView mAcceptBtn;

    public PolicyAskDialog(Context context) {
        // Passes theme 0, but the two-argument constructor uses R.style.dialog_ad for every theme
        // value.
        this(context, 0);
    }

    public PolicyAskDialog(Context context, int theme) {
        super(context, R.style.dialog_ad);
        mContext = context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Integer math makes the width 15/18 of the display width; for example, 1080 px gives 900.
        // The height wraps the content.
        p.width = d.getWidth() * 15 / 18;
        getWindow().setAttributes(p);
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_policy_ask, null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mPrivacy = view.findViewById(R.id.click_privacy_policy);
        mUser = view.findViewById(R.id.click_user_agreement);
        mAcceptBtn = view.findViewById(R.id.click_accept);
        mAcceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first and fires closeListener before the accept stat is recorded.
                dismiss();
                StatRecorder.record(StatConst.MATRIX_PATH, "policy_ask_dialog_accept", 1);
            }
        });
        mPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page opens while the dialog stays showing, since this handler does not
                // dismiss it.
                PixelPaintExpEntry.launchWebActivity("http://www.pixelapp.example/pixelpaint/privacy_policy.html");
            }
        });
        mUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PixelPaintExpEntry.launchWebActivity("http://www.pixelapp.example/pixelpaint/user_agreement.html");
            }
        });
    }

    public interface CloseListener {
        void onClose();
    }

    CloseListener closeListener;

    /**
     * The listener is read in dismiss, so it must be set before the dialog is dismissed for
     * onClose to fire.
     */
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void dismiss() {
        // Every dismiss call, not only accept, triggers onClose, and the listener runs after the
        // window is removed.
        super.dismiss();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
