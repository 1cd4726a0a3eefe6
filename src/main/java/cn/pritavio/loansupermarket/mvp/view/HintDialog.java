/*
 * Builds and immediately shows an AlertDialog from its constructor, so creating an instance is the
 * whole call. Empty or null titles and button labels fall back to the hint, ok and cancel string
 * resources. The two-button form reports the user's choice through Click. The one-button forms,
 * for plain or styled text, only close the dialog.
 */
package cn.pritavio.loansupermarket.mvp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.TextUtils;

import cn.pritavio.loansupermarket.R;

public class HintDialog {
    private Click click;


    /**
     * confirm + cancel
     * <p>
     * left               right
     *
     * @param left    cancel
     * @param right   confirm
     * @param title   title
     * @param content content
     */
    public HintDialog(Context context, @Nullable String left, @Nullable String right, @Nullable String title, String content, Click c) {
        // Both button handlers call this callback, so c must not be null when either button is
        // pressed.
        this.click = c;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setTitle(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.hint) : title);
        builder.setPositiveButton(TextUtils.isEmpty(right) ? context.getResources().getString(R.string.ok) : right, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback runs first and the dialog is dismissed after it returns; the
                // negative button below follows the same order.
                click.onConfirm();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(TextUtils.isEmpty(left) ? context.getResources().getString(R.string.cancel) : left, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                click.onCancel();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * only confirm
     *
     * @param sure    confirm
     * @param title   title
     * @param content content
     */
    public HintDialog(Context context, @Nullable String sure, @Nullable String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setTitle(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.hint) : title);
        // A null listener still closes the dialog when pressed, because AlertDialog dismisses
        // itself after any button click.
        builder.setPositiveButton(TextUtils.isEmpty(sure) ? context.getResources().getString(R.string.ok) : sure, null);
        builder.show();
    }

    /**
     * only confirm
     *
     * @param sure    confirm
     * @param title   title
     * @param content content
     */
    public HintDialog(Context context, @Nullable String sure, @Nullable String title, Spanned content) {
        // Same as the String form, except that a Spanned message keeps its formatting spans, such
        // as colour or bold.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setTitle(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.hint) : title);
        builder.setPositiveButton(TextUtils.isEmpty(sure) ? context.getResources().getString(R.string.ok) : sure, null);
        builder.show();
    }


    /**
     * Receives the two-button dialog's result: onConfirm for the positive button and onCancel for
     * the negative one.
     */
    public interface Click {
        void onConfirm();

        void onCancel();
    }

}
