/*
 * Binds a list of History records to rows of an Android list view, inflating item_history only
 * when no recycled row is offered. For each row, getView finds the title, image, source and time
 * widgets. It cancels any image load still tied to that row, then asks the shared Volley
 * ImageLoader for the item's picture and keeps the returned container in the image view's tag so a
 * later rebind can cancel it. The list is kept by reference, not copied.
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
import com.belrino.history.model.History;
import com.belrino.history.view.RoundedImageView;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	private Context context;
	private List<History> list;
	private ImageLoader loader;

	public HistoryAdapter(Context context, List<History> list,
			ImageLoader loader) {
		this.context = context;
		this.list = list;
		this.loader = loader;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public History getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id stays with its record only while the list order
		// does not change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_history, null);
		}
		History history = list.get(position);
		TextView titleText = (TextView) convertView
				.findViewById(R.id.history_title);
		RoundedImageView image = (RoundedImageView) convertView
				.findViewById(R.id.history_image);
		TextView sourceText = (TextView) convertView
				.findViewById(R.id.history_source);
		TextView timeText = (TextView) convertView
				.findViewById(R.id.history_time);

		// a recycled row's earlier image must not land in it later
		if (image.getTag() != null) {
			((ImageLoader.ImageContainer) image.getTag()).cancelRequest();
		}
		// A null or empty image path hides the image view entirely instead of showing the
		// placeholder drawable.
		if (history.image != null && !"".equals(history.image)) {
			// recycled rows may have been hidden before
			image.setVisibility(View.VISIBLE);
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(image,
					R.drawable.icon_nopotoes, R.drawable.icon_nopotoes);
			// The relative image path is appended to SystemConfig.WEB, and the same drawable is
			// used both while loading and on failure.
			image.setTag(loader.get(SystemConfig.WEB + history.image, imageListener));
		} else {
			image.setVisibility(View.GONE);
		}
		
		titleText.setText(history.title);
		// The record's type, not a timestamp, is what fills the history_time view.
		timeText.setText(history.type);
		// A missing source hides the view; otherwise the text is shown after the 来源: label.
		if (history.source != null && !"".equals(history.source)) {
			sourceText.setVisibility(View.VISIBLE);
			sourceText.setText("来源:" + history.source);
		} else {
			sourceText.setVisibility(View.GONE);
		}
		return convertView;
	}

}
