// Stand-in for the nend SDK: a loaded full-board ad; show reports shown then dismissed, once.
package net.nend.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class NendAdFullBoard {
    private FullBoardAdListener listener;
    private boolean shown;

    public interface FullBoardAdListener {
        void onClickAd(NendAdFullBoard fullBoard);

        void onDismissAd(NendAdFullBoard fullBoard);

        void onShowAd(NendAdFullBoard fullBoard);
    }

    public void setAdListener(FullBoardAdListener listener) {
        this.listener = listener;
    }

    /**
     * The Activity goes unused, and onClickAd never fires in this stub, while the real board
     * reports user clicks.
     */
    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShowAd(NendAdFullBoard.this);
                    listener.onDismissAd(NendAdFullBoard.this);
                }
            }
        });
    }
}
