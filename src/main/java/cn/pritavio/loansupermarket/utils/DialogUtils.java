/*
 * Static helpers that build and show three modal dialogs: a system AlertDialog message box, a
 * prompt built from dialog_prompt, and an image ad built from dialog_ad. Each one is made
 * non-cancellable, so only its own buttons close it. Each is returned already showing. Results
 * reach the caller through the listener interfaces. A listener that also implements
 * OnWithCancleListener is told when the prompt's cancel button is pressed. The singleton instance
 * holds no state, since every helper method is static.
 */
package cn.pritavio.loansupermarket.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.mvp.view.CommonDialog;

/**
 * @Description Dialog管理
 */
public class DialogUtils {


    private static DialogUtils instance;

    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        if (null == instance) {
            synchronized (DialogUtils.class) {
                if (null == instance) {
                    instance = new DialogUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 显示通用消息提示框
     */
    public static Dialog showMessageDialog(Context context, String title, String message, String requireName, boolean isShowCancel, final OnConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the dialog without a title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setPositiveButton(requireName, (d, i) -> {
                    if (listener != null) {
                        listener.onConfirm((Dialog) d);
                    }
                    d.dismiss();
                });

        if (isShowCancel) {
            // The cancel button only dismisses; no callback fires.
            builder.setNegativeButton("取消", (d, i) -> d.dismiss());
        }
        AlertDialog dialog=builder.create();
        // getWindow is non-null only after create, which is why the animation is set at this
        // point.
        dialog.getWindow().setWindowAnimations(R.style.pop_anim_style);
        // Back key and outside taps are ignored; only the buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();

        return dialog;
    }

    public static Dialog showPromptDialog(Context context, String title, String content, String confirm, String cancel, final OnConfirmListener listener) {
        final CommonDialog csDialog = new CommonDialog(context, R.layout.dialog_prompt, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        csDialog.setCancelable(false);
        TextView tvTitle = (TextView) csDialog.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) csDialog.findViewById(R.id.tv_content);
        Button btnCancel = (Button) csDialog.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) csDialog.findViewById(R.id.btn_confirm);
        // Title and content are always set. The button labels keep their layout text when the
        // argument is null or empty.
        tvContent.setText(content);
        tvTitle.setText(title);

        if (!TextUtils.isEmpty(confirm)) {
            btnConfirm.setText(confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            btnCancel.setText(cancel);
        }
        btnCancel.setOnClickListener(v -> {
            // Cancel dismisses first and then notifies. Only a listener that implements
            // OnWithCancleListener gets onCancel; a plain OnConfirmListener hears nothing.
            csDialog.dismiss();
            if (listener != null && (listener instanceof OnWithCancleListener)) {
                ((OnWithCancleListener) listener).onCancel(csDialog);
            }
        });
        // Confirm notifies before dismissing, the reverse of the cancel order.
        btnConfirm.setOnClickListener(v -> {
            if (null != listener) {
                listener.onConfirm(csDialog);
            }
            csDialog.dismiss();
        });
        csDialog.show();
        return csDialog;
    }

    /**
     * 显示广告页
     */
    public static Dialog showAdDialog(Context context, String url, final AdJumpListener listener){
        final CommonDialog adDialog = new CommonDialog(context, R.layout.dialog_ad, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adDialog.setCancelable(false);
        ImageView iv_ad = (ImageView)adDialog.findViewById(R.id.iv_ad);
        CommUtils.setImg(iv_ad, url, 12, 0);
        ImageView iv_close = (ImageView)adDialog.findViewById(R.id.iv_close);
        // The listener must be non-null, because it is called without a check before the dialog
        // closes.
        iv_ad.setOnClickListener(v -> {
            listener.onJump();
            adDialog.dismiss();
        });
        // Closing the ad does not call the listener.
        iv_close.setOnClickListener(v -> adDialog.dismiss());
        adDialog.show();
        return adDialog;
    }

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    /**
     * Extends OnConfirmListener so it can be passed through the same parameter; showPromptDialog
     * detects it with instanceof.
     */
    public interface OnWithCancleListener extends OnConfirmListener {
        void onCancel(Dialog dialog);
    }

    public interface AdJumpListener{
        void onJump();
    }
}
