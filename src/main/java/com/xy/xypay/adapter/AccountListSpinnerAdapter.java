package com.xy.xypay.adapter;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.xypay.activity.XYLoginActivity;
import com.xy.xypay.bean.AccountBean;
import com.xy.xypay.utils.DimensUtils;
import com.xy.xypay.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The drop-down of remembered names (type 1) or phone numbers (type 2) under the sign-in
 * fields. Each row shows the key and a button that deletes it from the history.
 */
public class AccountListSpinnerAdapter extends BaseAdapter implements Filterable {
	private final XYLoginActivity activity;
	private final Bitmap dellImage;
	/**
	 * keys is the full history, and shown is the subset the rows display after filtering.
	 */
	private List<String> keys = new ArrayList<String>();
	private List<String> shown = new ArrayList<String>();
	private int type;

	public AccountListSpinnerAdapter(XYLoginActivity activity) {
		this.activity = activity;
		dellImage = ResourceUtil.getBitmap(activity, "com_xy_xylogin_dellhistory");
	}

	/**
	 * Shows all keys; map holds their accounts (the caller reads it on a pick). Observers are told
	 * only when the rows change: the drop-down closes on a change while its field is short.
	 */
	public void setData(List<String> keys, Map<String, AccountBean> map, int type) {
		// The caller's list is kept as is, not copied, and the filter reads it later.
		this.keys = keys;
		this.type = type;
		// The check compares against shown, so after a filter even an unchanged full list
		// notifies.
		if (!shown.equals(keys)) {
			// Rows use a copy, so changes to the caller's list do not reach them without a notify.
			shown = new ArrayList<String>(keys);
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return shown.size();
	}

	public String getItem(int position) {
		return shown.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// key is captured here, so the delete click removes this row's key even after shown
		// changes.
		final String key = getItem(position);
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(DimensUtils.get10dp(activity), 0, DimensUtils.get10dp(activity), 0);
		TextView text = new TextView(activity);
		text.setText(key);
		text.setTextColor(0xff333333);
		text.setSingleLine();
		text.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(text, new LinearLayout.LayoutParams(0, DimensUtils.get40dp(activity), 1));
		ImageView dell = new ImageView(activity);
		dell.setImageBitmap(dellImage);
		dell.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Type 2 deletes from the phone history; any other type deletes from the name
				// history.
				if (type == 2) {
					activity.dellHistoryPhoneLogin(key);
				} else {
					activity.dellHistoryLogin(key);
				}
			}
		});
		row.addView(dell, new LinearLayout.LayoutParams(DimensUtils.get30dp(activity),
				DimensUtils.get30dp(activity)));
		return row;
	}

	/**
	 * Shows the keys that start with the typed text (case ignored). The work is done in
	 * publishResults, on the main thread, where the caller also changes the list;
	 * onFilterComplete gets the count set there.
	 */
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				// performFiltering runs on a worker thread. Returning empty keeps keys and shown
				// off that thread.
				return new FilterResults();
			}

			@Override
			protected void publishResults(CharSequence prefix, FilterResults results) {
				List<String> matches = new ArrayList<String>();
				// A null prefix matches every key. Lower-casing uses the default locale.
				String start = prefix == null ? "" : prefix.toString().toLowerCase();
				for (String key : keys) {
					if (key.toLowerCase().startsWith(start)) {
						matches.add(key);
					}
				}
				shown = matches;
				// For keys "Alice", "alan" and "Bob" with prefix "AL", this gives "Alice" and
				// "alan" and a count of 2.
				results.count = matches.size();
				notifyDataSetChanged();
			}
		};
	}
}
