/*
 * Shows selection items in a grid dialog sized to 80% of the screen, reports the tapped item to
 * the given listener, then closes. Taps arrive through RxBus channel 0 from the adapter. The
 * dialog subscribes under its own key while it is built and unregisters in onStop.
 */
package com.zallador.a3pos.common.selectionmenudialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.utils.RxBus;

import java.util.List;

public class SelectionMenuDialog extends Dialog {

    private List<SelectionMenuItem> items;
    private Context context;

    public SelectionMenuDialog(@NonNull Context context, List<SelectionMenuItem> items, int columns, String title, OnSelectionMenuItemClickListener listener) {
        super(context);
        this.context = context;
        this.items = items;

        setContentView(R.layout.dialog_selection_menu);

        if (title != null) {
            setTitle(title);
        }

        findViewById(R.id.close_button).setOnClickListener(view -> dismiss());
        RecyclerView rv = findViewById(R.id.items);
        rv.setLayoutManager(new GridLayoutManager(getContext(), columns));
        rv.setAdapter(new SelectionMenuAdapter(items, context));

        // Anything published on channel 0 reaches this handler while the dialog is subscribed.
        // Objects that are not items are ignored, and the listener runs before dismiss.
        RxBus.subscribe(0, this, o -> {
            if (o instanceof SelectionMenuItem) {
                listener.clicked((SelectionMenuItem) o);
                dismiss();
            }
        });

        // For example, a 1080x1920 px display gives 864x1536 px; the cast drops any fraction.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.80);

        getWindow().setLayout(width, height);

    }

    @Override
    protected void onStop() {
        super.onStop();
        RxBus.unregister(this);
    }

}
