/*
 * Reaches the list's listener through the adapter's outer reference and passes it the clicked
 * view's Integer tag as the index; skipped without a listener.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

final class CardDeleteListener implements View.OnClickListener {
    
    final CardListView.ItemAdapter owner;

    CardDeleteListener(CardListView.ItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)  {
        if(owner.outer.listener != null) {
            owner.outer.listener.onItemDelete((Integer)v.getTag());
        }
    }
}
