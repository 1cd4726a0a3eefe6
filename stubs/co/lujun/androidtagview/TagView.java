// Stand-in for co.lujun.androidtagview.TagView (library AndroidTagView): one tag of a TagContainerLayout.
package co.lujun.androidtagview;

import android.content.Context;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);
    }

    public TagView(Context context) {
        super(context);
    }
}
