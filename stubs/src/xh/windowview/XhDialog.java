// Stand-in for the maker's xh.windowview dialog library, which no registry serves: a plain AlertDialog.
package xh.windowview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class XhDialog {
    private final AlertDialog dialog;

    public XhDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public XhDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public XhDialog setCanselButton(String text, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    public XhDialog setSureButton(String text, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    private XhDialog setButton(int which, String text, View.OnClickListener listener) {
        dialog.setButton(which, text, (d, w) -> listener.onClick(dialog.getButton(w)));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }
}
