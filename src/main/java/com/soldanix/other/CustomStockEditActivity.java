/*
 * Watchlist editing screen whose drag-sort list shows each stock's name and code. The adapter
 * keeps no list of its own: getCount, getView, getStock and the insert/remove helpers all read or
 * change stockManager.getStocks(), so the view and the manager share one ordering. On creation the
 * manager gets a sync listener and is asked to refresh quotes and load its queue. The header's
 * done button pushes the edited list to the server through syncToServer.
 */
package com.soldanix.other;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.c.stock.model.StockQuote;
import com.cf8.live.R;
import com.mobeta.android.dslv.DragSortListView;
import com.soldanix.simulatetrade.application.BaseActivity;

public class CustomStockEditActivity extends BaseActivity
{
  StockAdapter adapter;
  DragSortListView listView;
  CustomStockManager stockManager;
  private DragSortListView.DropListener dropListener = new StockDragListener(this);
  private DragSortListView.RemoveListener removeListener = new StockRemoveListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_custom_stock_edit);
    setHeadTitle("自选股编辑");
    setHeadButtonText("完成");
    this.stockManager = new CustomStockManager(this, getLoadingHelper());
    this.adapter = new StockAdapter();
    this.listView = ((DragSortListView)findViewById(R.id.lv));
    this.listView.setAdapter(this.adapter);
    this.listView.setDropListener(this.dropListener);
    this.listView.setRemoveListener(this.removeListener);
    this.listView.setDragEnabled(true);
    this.stockManager.setListener(new StockEditSyncListener(this));
    this.stockManager.refreshQuotes();
    this.stockManager.loadQueue();
    this.adapter.notifyDataSetChanged();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  public void customBtn(View view)
  {
    this.stockManager.syncToServer();
  }

  class StockAdapter extends BaseAdapter
  {
    // outer activity, used by StockTopClickListener
    final CustomStockEditActivity outer = CustomStockEditActivity.this;
    /**
     * One holder field is reassigned on every getView call, so it only refers to the row currently
     * being bound and holds no per-row state.
     */
    private CustomStockEditActivity.StockAdapter.ViewHolder holder = null;

    private StockAdapter()
    {
    }

    @Override
    public int getCount()
    {
      return stockManager.getStocks().size();
    }

    @Override
    public Object getItem(int position)
    {
      return getStock(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    /**
     * This and removeItem change only the manager's list; the caller must call
     * notifyDataSetChanged for the list view to show the change.
     */
    public void insertItem(StockQuote stock, int position)
    {
      stockManager.getStocks().add(position, stock);
    }

    public void removeItem(int position)
    {
      stockManager.getStocks().remove(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      if (convertView == null)
      {
        this.holder = new CustomStockEditActivity.StockAdapter.ViewHolder();
        convertView = getLayoutInflater().inflate(R.layout.item_custom_stock_edit, null);
        this.holder.nameView = ((TextView)convertView.findViewById(R.id.zxg_name));
        this.holder.codeView = ((TextView)convertView.findViewById(R.id.zxg_code));
        this.holder.topView = ((ImageView)convertView.findViewById(R.id.zxg_top));
        convertView.setTag(this.holder);
      }
      else
      {
        this.holder = ((CustomStockEditActivity.StockAdapter.ViewHolder)convertView.getTag());
      }
      StockQuote stock = stockManager.getStocks().get(position);
      this.holder.nameView.setText(stock.name);
      // show the last six digits of the code
      this.holder.codeView.setText(String.format("%06d", stock.code % 1000000));
      // A new listener carrying this row's position is attached on every bind, because a recycled
      // row view can be reused for another position.
      this.holder.topView.setOnClickListener(new StockTopClickListener(this, position));
      return convertView;
    }

    public StockQuote getStock(int position)
    {
      return stockManager.getStocks().get(position);
    }

    private class ViewHolder
    {
      public TextView nameView;
      public TextView codeView;
      public ImageView topView;
    }
  }
}
