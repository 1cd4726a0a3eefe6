package cn.pritavio.loansupermarket.utils;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.pritavio.loansupermarket.R;

public class ToolbarUtil {

    /**
     * Makes the layout's R.id.toolbar the action bar with an up arrow (navIcon, or the default arrow
     * when 0) and shows the title in R.id.title.
     */
    public static void setToolbar(AppCompatActivity activity, String title, int navIcon) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            activity.setSupportActionBar(toolbar);
            ActionBar bar = activity.getSupportActionBar();
            if (bar != null) {
                bar.setDisplayShowTitleEnabled(false);
                bar.setDisplayHomeAsUpEnabled(true);
                if (navIcon != 0) bar.setHomeAsUpIndicator(navIcon);
            }
        }
        TextView tvTitle = activity.findViewById(R.id.title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
