package com.unionpay.mobile.android.model;

/**
 * One payment entry of the card list: a type (0 marks a bank card, shown with an icon) and a title.
 */
public class PaymentItem {

    /**
     * Both fields are final, so a changed entry needs a new PaymentItem.
     */
    private final int type;
    private final String title;

    public PaymentItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
