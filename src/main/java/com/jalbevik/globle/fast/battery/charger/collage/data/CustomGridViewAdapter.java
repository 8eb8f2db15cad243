/*
 * Binds Item icons and titles into a grid, reusing the recycled row the grid passes in and
 * inflating the given layout only when there is none. When the adapter is built with fade_out
 * true, every row it binds starts the fade_out animation, including rows bound again while
 * scrolling.
 */
package com.jalbevik.globle.fast.battery.charger.collage.data;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbevik.globle.fast.battery.charger.collage.R;

import java.util.ArrayList;

/**
 * Grid of the apps that use power. With fade_out true, as when Optimize is pressed, each row fades
 * out.
 */
public class CustomGridViewAdapter extends ArrayAdapter<Item> {
	private Context context;
	private int layoutResourceId;
	private boolean fade_out;

	public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<Item> data,
			boolean fade_out) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.fade_out = fade_out;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// The inflater comes from the context cast to Activity, so the adapter must be built
			// with an Activity, not an application context.
			row = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
		}
		Item item = getItem(position);
		((ImageView) row.findViewById(R.id.item_image)).setImageDrawable(item.getImage());
		((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
		if (fade_out) {
			row.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
		}
		return row;
	}
}
