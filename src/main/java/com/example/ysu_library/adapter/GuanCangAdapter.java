/*
 * Shows the holding records for one book as list rows, one per GuanCangBean. Each call to getView
 * builds a row from the layout id given to the constructor and fills five text fields from the
 * bean at that position. The state field is drawn in the accent colour when its text contains 可借.
 */
package com.example.ysu_library.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.ysu_library.R;
import com.example.ysu_library.bean.GuanCangBean;
import com.example.ysu_library.utils.ColorUtils;

import java.util.List;

public class GuanCangAdapter extends ArrayAdapter<GuanCangBean>{
	private Context context;
	private int resourceId;
	private List<GuanCangBean> items;
	
	public GuanCangAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<GuanCangBean> objects) {
		super(context, resource, objects);
		this.context = context;
		this.resourceId = resource;
		this.items = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so no styling is carried over from an earlier row.
		final View view = LayoutInflater.from(context).inflate(resourceId, parent, false);
		GuanCangBean bean = items.get(position);
		TextView book_suoshuhao = view.findViewById(R.id.book_suoshuhao);
		TextView book_tiaoma = view.findViewById(R.id.book_tiaoma);
		TextView book_nianjuanqi = view.findViewById(R.id.book_nianjuanqi);
		TextView book_guancangdi = view.findViewById(R.id.book_guancangdi);
		TextView book_zhuangtai = view.findViewById(R.id.book_zhuangtai);
		
		book_suoshuhao.setText(bean.getCallNumber());
		book_tiaoma.setText(bean.getBarCode());
		book_nianjuanqi.setText(bean.getVolume());
		book_guancangdi.setText(bean.getPlace());
		// Only matching states get the accent colour. Because the row is always freshly inflated,
		// other states keep the layout's default colour.
		if (bean.getState().contains("可借")) {
			book_zhuangtai.setTextColor(ColorUtils.getColor(R.color.colorAccent));
		}
		book_zhuangtai.setText(bean.getState());
		return view;
	}
}
