/*
 * Lets the signed-in user pick a new avatar from fifteen bundled images shown in a grid. The
 * resource ids are copied into photoIds, which PhotoGridAdapter reads. Taps go to
 * HeadimgItemClickListener with this activity. selectPhoto sends the chosen picture's number to
 * the account's avatar URL, and the reply goes to ChangeHeadimgCallback.
 */
package com.soldanix.personalcenter;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeHeadimgActivity extends BaseActivity{
	private int[] photoResIds = {R.drawable.tx1,R.drawable.tx2,R.drawable.tx3,
			R.drawable.tx4,R.drawable.tx5,R.drawable.tx6,R.drawable.tx7,R.drawable.tx8,
			R.drawable.tx9,R.drawable.tx10,R.drawable.tx11,R.drawable.tx12,R.drawable.tx13,
			R.drawable.tx14,R.drawable.tx15};
	private List<Integer> photoIds;
	private int screenWidth;
	 
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_change_headimg);
        setHeadTitle("更换头像");
        
        photoIds = new ArrayList<Integer>();
        for (int r : photoResIds) {
			photoIds.add(r);
		}
        
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The display's width in pixels, read once and used to size every grid cell.
        screenWidth = dm.widthPixels;
        
        GridView gridView = (GridView) findViewById(R.id.change_gv);
        gridView.setAdapter(new PhotoGridAdapter());
        gridView.setOnItemClickListener(new HeadimgItemClickListener(this));
	}
	
	/**
	 * The request numbers pictures from 1 while i starts at 0: i = 0 sends photoid "1" and i = 14
	 * sends "15".
	 */
	void selectPhoto(int i) {
		Map<String, String> params=new HashMap<String, String>();
		params.put("photoid",(i+1)+"");
		String url=String.format(ApiUrls.USER_0725_URL,AccountManager.getInstance().getProfile().getServerUid());
		getLoadingHelper().requestWithParams(params, url,
				new ChangeHeadimgCallback(this));
	}
	
    class PhotoGridAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return photoIds.size();
		}

		@Override
		public Object getItem(int position) {
			return photoIds.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call and convertView is never reused.
			convertView=LayoutInflater.from(ChangeHeadimgActivity.this).inflate(R.layout.item_change_gv,null);
			ImageView iv = (ImageView) convertView.findViewById(R.id.change_tx);
			// Width is a third of the screen minus 2px and 12dp; height is a third of the screen
			// minus 14px. On a 1080px screen where 12dp comes to 36px, cells are (1080 - 2 - 36) /
			// 3 = 347px wide and (1080 - 14) / 3 = 355px high, with integer division dropping the
			// remainder.
			convertView.setLayoutParams(new AbsListView.LayoutParams((screenWidth - 2 - DensityUtil
					.dipToPx(ChangeHeadimgActivity.this, 12.0F)) / 3,
					(screenWidth - 14) / 3));
			iv.setImageResource(photoIds.get(position));
			return convertView;
		}
    	
    }
}
