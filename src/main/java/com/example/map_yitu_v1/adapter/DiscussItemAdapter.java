/*
 * Supplies the rows of an Android list view from a list of Discussbean records, one row per
 * element. getView inflates the discuss_list_item layout only when the list view passes no
 * recycled row. It caches that row's four text views in a ViewHolder stored as the row's tag, then
 * fills them from the element at the given position. The list is kept by reference, not copied.
 */
package com.example.map_yitu_v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.map_yitu_v1.R;
import com.example.map_yitu_v1.entity.Discussbean;

import java.util.List;

public class DiscussItemAdapter extends BaseAdapter {
	private List<Discussbean> all;
	private Context context;
	private LayoutInflater mli;

	

	public DiscussItemAdapter(List<Discussbean> all, Context context) {
		super();
		this.all = all;
		this.context = context;
		mli = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return all.size();
	}

	@Override
	public Object getItem(int position) {
		return all.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids shift whenever elements are inserted or
		// removed before it.
		return position;
	}
	
	
	/**
	 * Keeps a row's looked-up child views so that a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		ImageView iv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A null convertView means there is no row to reuse, so a new one is built and tagged;
		// otherwise the holder tagged earlier is read back.
		if(convertView==null) {
			convertView = mli.inflate(R.layout.discuss_list_item, null);
			vh = new ViewHolder();
			vh.tv1 = (TextView)convertView.findViewById(R.id.dcontent);
			vh.tv2 = (TextView)convertView.findViewById(R.id.dtime);
			vh.tv3 = (TextView)convertView.findViewById(R.id.dscore);
			vh.tv4 = (TextView)convertView.findViewById(R.id.aname);
			convertView.setTag(vh);
		}else {
			vh=(ViewHolder)convertView.getTag();
		}
		
		// The position lies in 0..getCount()-1 and indexes the list directly.
		Discussbean discuss=all.get(position);
		vh.tv1.setText(discuss.getDcontent());
		vh.tv2.setText(discuss.getDtime());
		vh.tv3.setText(discuss.getDscore());
		vh.tv4.setText(discuss.getAname());
		return convertView;
	}


}
