/*
 * Builds a horizontal row in code. The icon is added only when one is given, the one-line title
 * takes all spare width through weight 1, and the delete button keeps its own size. The title text
 * and click listener are supplied later, per row, through the setters.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One card-list row: an optional icon, the title and a delete button whose tag is the row's position, read by CardDeleteListener.
 */
final class CardItemView extends LinearLayout {

    private final TextView title;
    private final Button delete;

    CardItemView(Context context, Drawable selected, Drawable icon, Drawable defaultDrw) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10dp in pixels, truncated by the cast rather than rounded, for example 15 px at density
        // 1.5. It is used for both side paddings and for the gap after the icon.
        int pad = (int)(10 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);

        if(icon != null) {
            ImageView iv = new ImageView(context);
            iv.setImageDrawable(icon);
            iv.setPadding(0, 0, pad, 0);
            addView(iv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        title = new TextView(context);
        title.setSingleLine(true);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        delete = new Button(context);
        delete.setText("Delete");
        addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void setTitle(String text) {
        title.setText(text);
    }

    void setOnDeleteListener(View.OnClickListener l) {
        delete.setOnClickListener(l);
    }

    /**
     * Call this again whenever the row is shown for a new position. The delete listener learns
     * which row was tapped only from this tag, which is stored as a boxed Integer.
     */
    void setPosition(int position) {
        delete.setTag(position);
    }
}
