package cn.pritavio.loansupermarket.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing one layout, placed by gravity with the given window width and height (pixels or
 * LayoutParams.MATCH_PARENT / WRAP_CONTENT). Its views can be looked up right after construction.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, @LayoutRes int layout, int gravity, int width, int height) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }
    }
}
