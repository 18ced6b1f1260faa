/*
 * Builds CardListView rows from PaymentItem lists and checks what each row holds: its title, an
 * image only for items whose first argument is 0, background corners rounded only at the ends of
 * the list, and taps reported through ItemActionListener. The edge cases are a single item, no
 * listener, and a null or empty list.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mobile.android.model.PaymentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardListViewTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();
    private final CardListView.ItemActionListener listener = new CardListView.ItemActionListener() {
        @Override
        public void onItemClick(int index) {
            events.add("click " + index);
        }

        @Override
        public void onItemDelete(int index) {
            events.add("delete " + index);
        }
    };

    /**
     * Returns the first direct child whose runtime class is exactly type, or null. Subclasses
     * don't match, so a Button is never returned when looking for a TextView.
     */
    private static <T extends View> T child(View row, Class<T> type) {
        ViewGroup g = (ViewGroup)row;
        for(int i = 0; i < g.getChildCount(); i++) {
            if(g.getChildAt(i).getClass() == type) {
                return type.cast(g.getChildAt(i));
            }
        }
        return null;
    }

    /** Which corners (top-left, top-right, bottom-right, bottom-left) the row's background rounds. */
    private static boolean[] corners(View row, int[] state) {
        StateListDrawable s = (StateListDrawable)row.getBackground();
        // findStateDrawableIndex picks the first entry that matches the state set. getCornerRadii
        // gives eight values, an x and a y radius per corner, so indices 0, 2, 4 and 6 are the x
        // radii in the order named above.
        float[] r = ((GradientDrawable)s.getStateDrawable(s.findStateDrawableIndex(state))).getCornerRadii();
        return new boolean[] {r[0] > 0, r[2] > 0, r[4] > 0, r[6] > 0};
    }

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    /**
     * An empty state set skips the pressed entry and reaches the entry with no required states.
     */
    private static final int[] NORMAL = {};

    @Test
    public void rowsShowItemsRoundTheEndsAndReportTaps() {
        CardListView list = new CardListView(ctx, Arrays.asList(new PaymentItem(0, "Visa"),
                new PaymentItem(1, "Account"), new PaymentItem(0, "Debit")), listener);
        Drawable card = new ColorDrawable(1);
        // The row with first argument 1 shows no image, so only card shows up on the rows in this
        // test.
        list.setDrawables(Arrays.asList(card, new ColorDrawable(2)));
        // loadAdapter adds one row per item, in list order, as direct children of the list.
        list.loadAdapter();

        assertEquals(3, list.getChildCount());
        String[] titles = {"Visa", "Account", "Debit"};
        for(int i = 0; i < 3; i++) {
            assertEquals(titles[i], child(list.getChildAt(i), TextView.class).getText().toString());
        }
        assertSame(card, child(list.getChildAt(0), ImageView.class).getDrawable());
        assertNull(child(list.getChildAt(1), ImageView.class));
        assertSame(card, child(list.getChildAt(2), ImageView.class).getDrawable());

        boolean t = true, f = false;
        // Three rows: the first rounds its top corners only, the middle rounds none even in its
        // pressed background, and the last rounds its bottom corners only.
        assertArrayEquals(new boolean[] {t, t, f, f}, corners(list.getChildAt(0), NORMAL));
        assertArrayEquals(new boolean[] {f, f, f, f}, corners(list.getChildAt(1), PRESSED));
        assertArrayEquals(new boolean[] {f, f, t, t}, corners(list.getChildAt(2), NORMAL));

        // A tap on the row itself reports click with the row's index, and a tap on the row's
        // Button reports delete with that index.
        list.getChildAt(1).performClick();
        child(list.getChildAt(2), Button.class).performClick();
        assertEquals(Arrays.asList("click 1", "delete 2"), events);
    }

    /** One item: a row round all over whose taps, with no listener, do nothing; no items: no rows. */
    @Test
    public void oneItemOrNone() {
        // A null listener is allowed; taps must then do nothing and throw nothing.
        CardListView list = new CardListView(ctx, Collections.singletonList(new PaymentItem(1, "Account")), null);
        list.loadAdapter();

        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertNull(child(row, ImageView.class));
        boolean[] all = {true, true, true, true};
        // A single row is both first and last, so it rounds all four corners in the normal and the
        // pressed state alike.
        assertArrayEquals(all, corners(row, NORMAL));
        assertArrayEquals(all, corners(row, PRESSED));

        row.performClick();
        child(row, Button.class).performClick();
        assertEquals(Collections.emptyList(), events);

        // A null list and an empty list both give zero rows without throwing.
        for(List<PaymentItem> items : Arrays.asList(null, Collections.<PaymentItem>emptyList())) {
            list = new CardListView(ctx, items, listener);
            list.loadAdapter();
            assertEquals(0, list.getChildCount());
        }
    }
}
