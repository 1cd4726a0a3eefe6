/*
 * Shows an advertisement image in a centred dialog sized to 60% of the screen in each direction.
 * The constructor inflates the layout, wires the close button to dismiss the dialog and wires the
 * image to a click callback. setAdItem then supplies the item whose image Glide loads. That same
 * item is what a tap on the image hands to the AdPopListener.
 */
package cn.pritavio.loansupermarket.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.entity.AdData;

import com.bumptech.glide.Glide;

public class AdPopDialog extends Dialog {
    private AdData.AdItem advertItem;
    private Context context;
    private ImageView adImageView;
    private AdPopListener listener;

    public void setItemClickListener(AdPopListener listener) {
        this.listener = listener;
    }

    public AdPopDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        View view = View.inflate(context, R.layout.diglog_ad_pop, null);
        setContentView(view);
        ImageView closeButton = view.findViewById(R.id.closeButton);
        this.adImageView = view.findViewById(R.id.adImageView);

        closeButton.setOnClickListener(v -> dismiss());
        // A tap does nothing until both setAdItem and setItemClickListener have been called, so
        // those two calls can come in either order.
        adImageView.setOnClickListener(v -> {
            if (advertItem != null && listener != null) {
                listener.onAdItemClicked(advertItem);
            }
        });
        setDialogWidth(this, context, 20);
    }

    /**
     * Stores the item before loading, so a later image tap reports this item; the image itself
     * arrives asynchronously from the item's material URL.
     */
    public void setAdItem(AdData.AdItem advertItem) {
        this.advertItem = advertItem;
        Glide.with(context).load(this.advertItem.getMaterialUrl()).into(adImageView);
    }

    /**
     * Takes both sizes from the screen's display metrics, so on a 1080x1920 screen the window
     * becomes 648x1152 pixels; with a null context the window keeps the size from its style.
     */
    private static void setDialogWidth(Dialog dialog, Context context, int marginValues) {
        Window dialogWindow = dialog.getWindow();
        if (null != context) {
            Resources resources = context.getResources();
            DisplayMetrics dm;
            dm = resources.getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (width * 0.6); // 宽度
            lp.height = (int) (height * 0.6);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    public interface AdPopListener {
        void onAdItemClicked(AdData.AdItem advertItem);
    }
}
