/*
 * Builds a vertical payment-card list by asking an inner BaseAdapter for one view per PaymentItem
 * and adding each view as a direct child. loadAdapter must run before rebuildViews, because
 * rebuildViews reads the adapter field. Each rebuild removes all children, then recreates the rows
 * with fresh click listeners and backgrounds whose corner rounding depends on the row's place in
 * the list.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.global.GlobalConfig;
import com.unionpay.mobile.android.model.PaymentItem;
import com.unionpay.mobile.android.utils.DrawableUtils;

import java.util.List;

/**
 * Vertical list of payment cards built from ItemAdapter views. Each row's position is stored as
 * its view tag, which the click listener reads back; the delete listener reads the same index
 * from its button's tag.
 */
public final class CardListView extends LinearLayout {

    public interface ItemActionListener {
        void onItemClick(int index);
        void onItemDelete(int index);
    }

    private static final int defaultHeight = GlobalConfig.listItemHeight;

    private Context context = null;

    private List<PaymentItem> items = null;

    private ItemAdapter adapter = null;

    /**
     * -1 means unset; rebuildViews then uses defaultHeight, and nothing in this class changes the
     * value.
     */
    private int itemHeight = -1;

    /**
     * Package-private so the click and delete listeners can read it; it may be null.
     */
    ItemActionListener listener = null;

    private Drawable selectedDrawable = null;
    private List<Drawable> drawables = null;
    private Drawable defaultDrawable = null;

    final class ItemAdapter extends BaseAdapter {

        /**
         * Lets CardDeleteListener reach the outer listener through the adapter.
         */
        final CardListView outer = CardListView.this;

        @Override
        public int getCount() {
            // A null list and an empty list both give zero rows.
            if(items != null && items.size() > 0) {
                return items.size();
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Nothing in this class calls getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // rebuildViews passes a null parent, so this applies only when a caller supplies one.
            if(parent != null) {
                parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }

            View v = null;
            if(convertView == null) {
                Drawable icon = null;
                // Only type-0 items get an icon, and it is always the first drawable. Other types,
                // or a null drawable list, get null.
                if(items.get(position).getType() == 0 
                        && drawables != null) {
                    icon = drawables.get(0);
                }
                CardItemView item = new CardItemView(context, 
                		selectedDrawable, icon, defaultDrawable);

                item.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                v = item;
            } else {
                // A reused view keeps the icon chosen when it was made; only its tag, title,
                // delete listener and position are refreshed below.
                v = convertView;
            }

            CardItemView item = (CardItemView)v;

            v.setTag(position);

            item.setTitle(items.get(position).getTitle());
            
            // A new delete listener is created on every getView call.
            item.setOnDeleteListener(new CardDeleteListener(this));

            item.setPosition(position);

            return v;
        }

    }

    public CardListView(Context context, List<PaymentItem> items, 
                        ItemActionListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;

        this.setOrientation(VERTICAL);
    }

    public void setDrawables(List<Drawable> drawables) {
        // Clears the selected and default drawables, so rows built after this get null for both.
        this.selectedDrawable = null;
        this.drawables = drawables;
        this.defaultDrawable = null;
    }

    public void loadAdapter() {
        if(adapter == null) {
            adapter = new ItemAdapter();
        }
        rebuildViews();
    }

    public void rebuildViews() {
        removeAllViews();

        int count = adapter.getCount();
        int height = itemHeight == -1 ? defaultHeight : itemHeight;
        // One LayoutParams instance is shared by every row.
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        for(int i = 0; i < count; i++) {
            View v = adapter.getView(i, null, null);
            v.setOnClickListener(new CardClickListener(this));
            addView(v, lp);

            Drawable normalDrawable = null;
            Drawable pressedDrawable = null;
            // A lone row gets its own background, built with true for the normal state and false
            // for the pressed state.
            if(count == 1) {
                normalDrawable = DrawableUtils.singleItemBackground(true);
                pressedDrawable = DrawableUtils.singleItemBackground(false);
            } else {
                // rounded corners: first item, last item, none in between
                int roundCorner = 0;
                // With three rows, i=0 gets 3, i=2 gets 12 and i=1 keeps 0. With two rows, only 3
                // and 12 are used.
                if(i == 0) {
                    roundCorner = 3;
                } else if(i == count-1) {
                    roundCorner = 12;
                }
                normalDrawable = DrawableUtils.roundedBackground(
                        DrawableUtils.normalColor, roundCorner);
                pressedDrawable = DrawableUtils.roundedBackground(
                        DrawableUtils.pressedColor, roundCorner);
            }

            // Combines the normal and pressed drawables into a selector set as the row background.
            v.setBackgroundDrawable(DrawableUtils.selector(normalDrawable, pressedDrawable));
        }
    }
}
