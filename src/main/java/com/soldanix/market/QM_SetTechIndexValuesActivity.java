/*
 * Lets the user edit the numeric parameters of one technical indicator, chosen by the "indexname"
 * extra or MACD when no extras arrive. The parameter set is fetched once from the IndexManager
 * singleton into indexData. The nested adapter reads indexData for row count and row contents, and
 * its plus and minus buttons write new values back into it. If no data is found, the activity
 * finishes before any view is looked up. The OK, Cancel and Restore buttons are handed to separate
 * listener classes that receive this activity.
 */
package com.soldanix.market;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.stock.indicator.IndexManager;

public class QM_SetTechIndexValuesActivity extends Activity{

	private Button okButton;
	private Button cancelButton;
	private Button restoreButton;
	
	private ListView listView;
	
	String indexName;
	/**
	 * The parameter set being edited, shared by the adapter's row count, row binding and button
	 * clicks, so it must be loaded before the list is attached.
	 */
	com.stock.indicator.IndexData indexData;
	
	IndexValueAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.qm_settechindexvalues);
		
		// With no extras at all the screen edits MACD; a bundle that lacks the "indexname" key
		// leaves indexName null instead.
		Bundle bundle = this.getIntent().getExtras();//得到传过来的bundle
		if(bundle != null){
			indexName = bundle.getString("indexname");
		}
		else{
			indexName = "MACD";
		}
		
		// Created before the data is loaded; getCount copes with a null indexData by reporting
		// zero rows.
		adapter = new IndexValueAdapter(this);
		
		loadIndexData();
		// Finishing here skips every view lookup, so listView and the buttons stay null for this
		// instance.
		if(indexData == null){
			finish();
			return;
		}
		
		listView = (ListView)this.findViewById(R.id.lv_techindexvalues);//取得ListView对象
		listView.setAdapter(adapter);//为ListView对象设置适配器
		
		okButton = (Button)this.findViewById(R.id.btnOK);
		okButton.setOnClickListener(new TechValuesSaveListener(this));
		
		cancelButton = (Button)this.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new TechValuesCloseListener(this));
		
		restoreButton = (Button)this.findViewById(R.id.btnRestore);
		restoreButton.setOnClickListener(new TechValuesRestoreListener(this));
	}

	@Override  
	protected void onResume() {  
		super.onResume();  
		
		// Umeng analytics session tracking; this call is paired with the onPause call below.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}  

	@Override  
	protected void onPause() {  
		super.onPause();  
		
		com.umeng.analytics.MobclickAgent.onPause(this);
	}  
	
	private void loadIndexData(){
		
		System.out.println("buildData: " + indexName);
		indexData = IndexManager.getInstance().getUserIndex(indexName);
		System.out.print("mIndexName: " + indexName);
		
		// Null data or a null params array stops here; onCreate does its own null check on
		// indexData.
		if(indexData==null || indexData.params==null)
			return;
		
		for(int i=0; i<indexData.params.length; i++){
			if(indexData.params[i].name != null){
				System.out.println(indexData.params[i].name);
				System.out.println(indexData.params[i].value);
			}
		}
	}
	
	public class IndexValueAdapter extends BaseAdapter 
	{
		/**
		 * Climbs from the clicked view through its parents until one carries a tag; the row root
		 * is tagged with its ValueViewHolder, so a button inside a row resolves to that row's
		 * holder.
		 */
		public ValueViewHolder findHolder(View rowView)
		{
			if(rowView.getTag() == null) {
				return findHolder((View)rowView.getParent());
			}
			else {
				return (ValueViewHolder)rowView.getTag();
			}
		}
		
		public final class ValueViewHolder
		{
			public EditText valueEdit;
			public TextView nameText;
			public Button incButton;
			public Button decButton;
			
			public int position;
		}

		/**
		 * Holder of the most recently bound row; onClick uses it only for its button ids, which
		 * match in every row because each row inflates the same layout.
		 */
		private ValueViewHolder holder;
	    class ValueClickListener implements View.OnClickListener {

	    	/**
	    	 * Parameter index this listener writes to, fixed when the row is bound.
	    	 */
	    	private int index;
	    	
			ValueClickListener(int position){
				index = position;
			}
			
			@Override
            public void onClick(View v) {
				// Text that does not parse as an integer leaves value at 0, so plus then gives 1
				// and minus does nothing.
				int value = 0;
				if(v.getId() == holder.incButton.getId()) {
					ValueViewHolder rowHolder = findHolder(v);
					
					try {
						value = Integer.valueOf(rowHolder.valueEdit.getText().toString());
					} catch (Exception e) {
					}
					
					// Example: the field shows 12, so plus stores 13 in params[index].value and
					// shows 13 in the field.
					value++;
					
					indexData.params[index].value = value;
					rowHolder.valueEdit.setText(String.valueOf(value));
				}
				else if(v.getId() == holder.decButton.getId()) {
					ValueViewHolder rowHolder = findHolder(v);
					
					try {
						value = Integer.valueOf(rowHolder.valueEdit.getText().toString());
					} catch (Exception e) {
					}
					
					// Minus stops at 0: from 1 it gives 0, and a further press at 0 changes
					// neither the model nor the field.
					if(value != 0) {
						value--;
						
						indexData.params[index].value = value;
						rowHolder.valueEdit.setText(String.valueOf(value));
					}
				}
            }
	    }
		  
		public IndexValueAdapter(Context c)
		{
		}
		
		@Override
		public int getCount()
		{
			return (indexData == null || indexData.params == null) ? 0 : indexData.params.length;
		}
		
		@Override
		public Object getItem(int position)
		{
			return null;
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
		
			if(convertView == null)
			{
				holder = new ValueViewHolder();  
				convertView = LayoutInflater.from(QM_SetTechIndexValuesActivity.this).inflate(R.layout.qm_settechindexvalues_row, null);
				holder.valueEdit = (EditText)convertView.findViewById(R.id.edt_value);
				holder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
				holder.incButton = (Button)convertView.findViewById(R.id.btninc);
				holder.decButton = (Button)convertView.findViewById(R.id.btndec);
				convertView.setTag(holder);//绑定ViewHolder对象  
				
			}
			else
			{
				holder = (ValueViewHolder)convertView.getTag();//取出ViewHolder对象  
			}
			
			// Listeners are replaced on every bind because a recycled row may now show a different
			// position.
			if(indexData != null && indexData.params != null) {
				holder.position = position;
				holder.incButton.setOnClickListener(new ValueClickListener(position));
				holder.decButton.setOnClickListener(new ValueClickListener(position));
				
				holder.valueEdit.setText(String.valueOf(indexData.params[position].value));
				
				String strtitle = indexData.params[position].name;
			
				holder.nameText.setText(strtitle);
			}
			
			return convertView;
		}
	}
}
