/*
 * Sends plain text to another app through the system share chooser.
 */
package cn.pritavio.loansupermarket.utils;

import android.content.Context;
import android.content.Intent;

public class ShareUtil {

    /** Opens the system share sheet for a plain text. */
    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the picker every time, titled with the same title used as the
        // subject.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
