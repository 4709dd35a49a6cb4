/*
 * Binds Joker records to item_joker rows, following the same recycling pattern as the other
 * adapters. getView cancels any image request left on a reused row, loads the new image through
 * the shared ImageLoader and tags the view with the request container. It also shows or hides the
 * title and source views. addItem grows the same list that getCount and getView read, so new jokes
 * become extra rows on the next redraw.
 */
package com.belrino.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belrino.history.R;
import com.belrino.history.SystemConfig;
import com.belrino.history.model.Joker;
import com.belrino.history.view.RoundedImageView;

import java.util.List;

public class JokerAdapter extends BaseAdapter {

	private Context context;
	private List<Joker> list;
	private ImageLoader loader;

	public JokerAdapter(Context context, List<Joker> list, ImageLoader loader) {
		this.context = context;
		this.list = list;
		this.loader = loader;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Joker getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted ahead of a row.
		return position;
	}
	/**
	 * The caller's original list is extended in place, and no observers are notified here, so the
	 * caller must trigger the list refresh itself.
	 */
	public void addItem(List<Joker> items){
		list.addAll(items);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_joker, null);
		}
		Joker joker = list.get(position);
		TextView titleText = (TextView) convertView
				.findViewById(R.id.joker_title);
		RoundedImageView image = (RoundedImageView) convertView
				.findViewById(R.id.joker_image);
		TextView sourceText = (TextView) convertView
				.findViewById(R.id.joker_source);

		// a recycled row's earlier image must not land in it later
		if (image.getTag() != null) {
			((ImageLoader.ImageContainer) image.getTag()).cancelRequest();
		}
		// Rows with a null or empty image path have their image view set to GONE, so the row
		// collapses rather than showing the placeholder.
		if (joker.image != null && !"".equals(joker.image)) {
			// recycled rows may have been hidden before
			image.setVisibility(View.VISIBLE);
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(image,
					R.drawable.icon_nopotoes, R.drawable.icon_nopotoes);
			// The request container is stored as the tag so that the cancel check above can find
			// it when this view is reused for another position.
			image.setTag(loader.get(SystemConfig.WEB + joker.image, imageListener));
		} else {
			image.setVisibility(View.GONE);
		}

		titleText.setText(joker.title);
		// The source is shown as-is, without the 来源: label the other adapters add, and it is
		// hidden when null or empty.
		if (joker.source != null && !"".equals(joker.source)) {
			sourceText.setVisibility(View.VISIBLE);
			sourceText.setText(joker.source);
		} else {
			sourceText.setVisibility(View.GONE);
		}
		return convertView;
	}

}
