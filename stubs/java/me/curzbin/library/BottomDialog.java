/* Stand-in for curzbin's BottomDialog (not served here): a dialog at the bottom of the screen
   with a title and one tappable row per item of a menu resource. Only the members this app calls. */
package me.curzbin.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends Dialog {

    /** orientation(): entries side by side. */
    private static final int HORIZONTAL = 0;

    private final List<Item> items = new ArrayList<Item>();
    private String title;
    private int orientation = 1;
    private OnItemClickListener listener;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void title(String title) {
        this.title = title;
    }

    /** Accepted for the caller; entries are always plain text rows. */
    public void layout(int layout) {
    }

    /** 1 = a vertical list (the default), 0 = a horizontal row. */
    public void orientation(int orientation) {
        this.orientation = orientation;
    }

    /** Adds one entry per item of the menu resource (ids and titles as declared there). */
    public void inflateMenu(int menuRes) {
        Menu menu = new PopupMenu(getContext(), new View(getContext())).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem m = menu.getItem(i);
            // Only each menu item's id and title are kept here. The BottomDialog library also
            // keeps the item's icon and shows it in the entry.
            items.add(new Item(m.getItemId(), m.getTitle() == null ? "" : m.getTitle().toString()));
        }
    }

    public void itemClick(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        setContentView(build());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private View build() {
        Context ctx = getContext();
        int pad = Math.round(16 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = new TextView(ctx);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout list = new LinearLayout(ctx);
        list.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (final Item item : items) {
            TextView row = new TextView(ctx);
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.click(item);
                    }
                    dismiss();
                }
            });
            LinearLayout.LayoutParams lp = orientation == HORIZONTAL
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            list.addView(row, lp);
        }
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
