/*
 * Click handler bound to one cell of a NinePicView. On click it passes its fixed position and the
 * view's texts, read at that moment, to the view's item-click listener, and does nothing if no
 * listener is set.
 */
package app.ui.loading;

import android.view.View;

import com.quasavex.assistant.ui.widget.NinePicView;

public final class NinePicClickListener implements View.OnClickListener {
    public final NinePicView view;
    public final int position;

    public NinePicClickListener(NinePicView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        NinePicView view = this.view;
        int position = this.position;
        NinePicView.OnItemClickListener listener = view.getOnItemClickListener();
        if (listener != null) {
            listener.onItemClick(position, view.getTexts());
        }

    }
}
