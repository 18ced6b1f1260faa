/*
 * Passes a clicked row's Integer tag, its index, to the list's listener, and does nothing when no
 * listener is set.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
    
    final CardListView owner;

    CardClickListener(CardListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if(owner.listener != null) {
            owner.listener.onItemClick((Integer)v.getTag());
        }
    }
}
