/*
 * Lists online devices and lets the user act on each one through RxBus events. Each row shows the
 * device's IP, name and online time, plus a detail link that is shown only when isShow is true.
 * Tapping the detail link posts a KickDevice under code 2. Tapping kick-out posts a KickDevice
 * under code 1, then removes that row from the shared list and refreshes. When the list is empty,
 * getCount posts "login", so removing the last device triggers that event on the refresh that
 * follows.
 */
package com.example.ysu_library.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ysu_library.R;
import com.example.ysu_library.http.LibraryApi.OnlineDevice;
import com.example.ysu_library.http.rx.RxBus;

import java.util.List;

public class OnlineDeviceAdapter extends BaseAdapter {
	private List<OnlineDevice> devices;
	private LayoutInflater inflater;
	private Activity activity;
	
	public OnlineDeviceAdapter(Activity activity, List<OnlineDevice> devices) {
		this.activity = activity;
		this.devices = devices;
		this.inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		// This runs each time the list asks for its size while empty, so the "login" event can be
		// posted more than once.
		if (devices.size() == 0) {
			RxBus.getInstance().post("login");
		}
		return devices.size();
	}
	
	@Override
	public Object getItem(int i) {
		return getOnlineDevice(i);
	}
	
	@Override
	public long getItemId(int i) {
		return i;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		DeviceViewHolder holder = new DeviceViewHolder();
		// Only a newly inflated row looks up its views. A recycled row reuses the holder stored in
		// its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_online_devices, null);
			holder.ipView = view.findViewById(R.id.tv_ip);
			holder.nameView = view.findViewById(R.id.tv_device_name);
			holder.timeView = view.findViewById(R.id.tv_time);
			holder.detailView = view.findViewById(R.id.tv_detail);
			holder.kickOutView = view.findViewById(R.id.tv_kick_out);
			view.setTag(holder);
		} else {
			holder = (DeviceViewHolder) view.getTag();
		}
		// The IP is read once per bind and captured by both click listeners, so each event carries
		// the address shown in that row.
		final String ip = getOnlineDevice(position).getRealIp();
		holder.ipView.setText(ip);
		holder.nameView.setText(getOnlineDevice(position).getDevice());
		holder.timeView.setText(getOnlineDevice(position).getOnlineTime());
		if (!getOnlineDevice(position).isShow()) {
			holder.detailView.setVisibility(View.INVISIBLE);
		} else {
			holder.detailView.setVisibility(View.VISIBLE);
		}
		holder.detailView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				com.b.a.a_2.b("Net 查看详情：" + ip);
				// The detail tap only posts the event and leaves the list unchanged, unlike
				// kick-out.
				RxBus.getInstance().postCoded(2, new KickDevice(position, ip));
				
			}
		});
		holder.kickOutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				com.b.a.a_2.b("Net 强制下线" + position);
				RxBus.getInstance().postCoded(1, new KickDevice(position, ip));
				// The event above carries the index from before this removal. notifyDataSetChanged
				// rebinds the rows, so later rows get listeners with their shifted positions.
				devices.remove(position);
				notifyDataSetChanged();
			}
		});
		return view;
	}
	
	public OnlineDevice getOnlineDevice(int position) {
		return devices.get(position);
	}
	
	/**
	 * 持有View优化类
	 */
	private final static class DeviceViewHolder {
		TextView ipView;
		TextView nameView;
		TextView timeView;
		TextView detailView;
		TextView kickOutView;
	}
	
	/**
	 * 强制下线设备封装
	 */
	public static class KickDevice {
		/**
		 * This is the row index at the time of the tap, before the kicked row is removed.
		 */
		private int position;
		private String ip;
		
		public KickDevice(int position, String ip) {
			this.position = position;
			this.ip = ip;
		}
		
		public int getPosition() {
			return position;
		}
		
		public String getIp() {
			return ip;
		}
		
		@Override
		public String toString() {
			return "KickDevice{" +
					"position=" + position +
					", ip='" + ip + '\'' +
					'}';
		}
	}
}
