/*
 * Adapter that renders an EAP.Expertors list as ExpertorView rows. Callers push data through
 * setData, which replaces the held list and asks the list to redraw; until then the count is zero.
 * getView reuses a recycled row when one is given. It fills city, name, pupil count and the first
 * company, product, direction and language, and starts an async image load into the row's profile
 * image view.
 */
package com.belviren.academy.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.belviren.academy.EAP;
import com.belviren.academy.widget.ExpertorView;
import com.prinelix.relativity.util.AsyncImageLoader;

public class ExpertrosAdapter extends BaseAdapter implements ListAdapter {

	private Context mContext;
	private EAP.Expertors expertors;

	public ExpertrosAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(EAP.Expertors expertors) {
		this.expertors = expertors;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so nothing is shown before setData has been called.
		return expertors == null ? 0 : expertors.getExpertorsCount();
	}

	@Override
	public Object getItem(int position) {
		return expertors.getExpertors(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the expert's own id as the row id, not the position.
		return expertors.getExpertors(position).getExpertorId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows can be cast to ExpertorView below because this adapter only ever creates
		// that type.
		View view = convertView == null ? new ExpertorView(mContext)
				: convertView;
		EAP.Expertor expertor = expertors.getExpertors(position);
		ExpertorView expertorView = (ExpertorView) view;
		expertorView.setCityName(expertor.getCityName());
		AsyncImageLoader.getInstance().loadDrawable(expertor.getProfileUrl(),
				new AsyncImageLoader.SimpleImageCallback(expertorView.getProfileImageView()));
		expertorView.setNameText(expertor.getName());

		// The pupil count is a number and is turned into text before being shown.
		expertorView.setPupilsText(String.valueOf(expertor.getPupils()));
		// Only index 0 of each repeated field is shown.
		expertorView.setCompanyText(expertor.getCompanies(0));
		expertorView.setProductText(expertor.getProducts(0));
		expertorView.setDirectionText(expertor.getDirections(0));
		expertorView.setLanguageText(expertor.getLanguages(0));
		return expertorView;
	}
}
