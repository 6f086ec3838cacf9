/*
 * Binds a cost chart to the base quote activity's canvas and touch hooks. onSetup places
 * canvasView in the layout, and each draw hands the canvas to the chart. A drag sets the chart's
 * touch point and redraws, and a press inside the chart's input box opens the price dialog. Cost
 * flow data is requested only when the current market is not an index market.
 */
package com.soldanix.market;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cf8.live.R;
import com.stock.chart.CostChart;
import com.b.c.stock.QuoteSettings;

/**
 * Draws the cost chart inside canvasView and lets the user enter a buy price from a dialog.
 */
public class QM_CostActivity extends BaseQuoteActivity {
    private FrameLayout graphContainer;
    private CostChart graph = new CostChart();
    String price = "0.00";
    @Override
    protected void onSetup() {
        setContentView(R.layout.qm_graph);
        graphContainer = (FrameLayout) findViewById(R.id.fl_graph);
        // canvasView comes from the base class and is attached to the layout here.
        graphContainer.addView(canvasView);

        graph.setContext(this);
    }

    @Override
    protected void requestData() {
        if (!QuoteSettings.getInstance().isIndexMarket())
            MarketDataManager.getInstance().requestCostFlow(this, actionName);
    }

    @Override
    protected void initReceivers() {
        super.initReceivers();
        setAction("QM_COST.NOTIFY");
    }

    @Override
    protected void onDataReceived(byte[] data) {
    }

    @Override
    protected void onDrawContent(Canvas canvas) {
        if (graph != null) {
            graph.setCanvas(canvas);
            // The chart is resized from canvasView on every draw, so it follows size changes.
            graph.resize(canvasView.getHeight(), canvasView.getWidth());
            graph.draw();
        }
    }

    @Override
    protected void onPress(float x, float y) {
        if (graph.containsInputBox(x, y)) {
            // Activity.showDialog builds dialog 1 through onCreateDialog only the first time and
            // reuses it after that.
            showDialog(1);
        }
    }

    @Override
    protected void onDragMove(float x, float y) {
        graph.setTouch(x, y);
        requestRedraw();
    }

    @Override
    protected void onRelease(float x, float y) {
    }

    public void setPrice(float newPrice) {
        // Stores the new cost price in the chart and redraws, so the change shows without new
        // data.
        graph.setCostPrice(newPrice);
        requestRedraw();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Every dialog id gets this same price dialog with an empty EditText. What happens on OK
        // is left to ActivityClickListener, which receives the EditText; Cancel only dismisses the
        // dialog.
        EditText editText = new EditText(this);
        editText.setText("");
        return new AlertDialog.Builder(this)
                .setTitle("请输入买入价格,如8.58")
                .setView(editText).setPositiveButton("确定", new ActivityClickListener(this, editText)) // 我们在这里面处理确定被点击之后的事件.
                .setNegativeButton("取消", null).create();
    }

}
