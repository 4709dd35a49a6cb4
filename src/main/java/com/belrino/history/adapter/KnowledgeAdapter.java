/*
 * Binds Knowledge records to rows built from the item_joker layout, so it depends on that layout's
 * joker_* ids. Unlike the other adapters, it reads the model through getters. Each getView call
 * cancels the image request tagged on a recycled row, starts a new one through the shared
 * ImageLoader, and fills three text views. addItem appends in place to the list given to the
 * constructor.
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
import com.belrino.history.model.Knowledge;
import com.belrino.history.view.RoundedImageView;

import java.util.List;

public class KnowledgeAdapter extends BaseAdapter {
	private Context context;
	private List<Knowledge> list;
	private ImageLoader loader;

	public KnowledgeAdapter(Context context, List<Knowledge> list,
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
	public Knowledge getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the row position, so it is not tied to a particular Knowledge record.
		return position;
	}

	/**
	 * The parameter shadows the field, so this.list is needed to append to the adapter's own list.
	 */
	public void addItem(List<Knowledge> list) {
		this.list.addAll(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_joker, null);
		}
		Knowledge know = list.get(position);
		TextView titleText = (TextView) convertView
				.findViewById(R.id.joker_title);
		TextView sourceText = (TextView) convertView
				.findViewById(R.id.joker_source);
		TextView timeText = (TextView) convertView
				.findViewById(R.id.joker_time);
		RoundedImageView image = (RoundedImageView) convertView
				.findViewById(R.id.joker_image);

		// a recycled row's earlier image must not land in it later
		if (image.getTag() != null) {
			((ImageLoader.ImageContainer) image.getTag()).cancelRequest();
		}
		// A null or empty image path sets the image view to GONE, so that row shows no picture.
		if (know.getImage() != null && !"".equals(know.getImage())) {
			// recycled rows may have been hidden before
			image.setVisibility(View.VISIBLE);
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(image,
					R.drawable.icon_nopotoes, R.drawable.icon_nopotoes);
			image.setTag(loader.get(SystemConfig.WEB + know.getImage(), imageListener));
		} else {
			image.setVisibility(View.GONE);
		}

		titleText.setText(know.getTitle());
		// The type fills the joker_source view and the labelled source fills joker_time. Both are
		// set without any null or empty check and always stay visible.
		sourceText.setText(know.getType());
		timeText.setText("来源:" + know.getSource());

		return convertView;
	}

}
