package com.soldanix.market;

import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.cf8.live.R;
import com.stock.chart.MoneyFlowChart;
import com.b.c.stock.QuoteSettings;

/**
 * Money-flow tab bound to QM_MONEY.NOTIFY. Reply bytes are not kept; the chart draws from its own
 * state.
 */
public class QM_MoneyFlowActivity  extends BaseQuoteActivity {
	@Override
	protected void initReceivers()
	{
		super.initReceivers();
		setAction("QM_MONEY.NOTIFY");
	}
	
	private FrameLayout chartContainer;
	private MoneyFlowChart moneyFlowChart = new MoneyFlowChart();
	
	
	@Override
	protected void onDataReceived(byte[] bytes)
	{
		System.out.println("receive minute");
	}


	@Override
	protected void onSetup() {
		setContentView(R.layout.qm_graph);
		chartContainer=(FrameLayout)findViewById(R.id.fl_graph);
		chartContainer.addView(canvasView);
		moneyFlowChart.setContext(this);
	}	
	
	@Override
	protected void requestData() {
		// Index-market securities request nothing, the same rule as tab 3 in requestCurrentData.
		// The chart reads today's flow, the multi-day change and the 30-day shares, so all three
		// are asked for.
		if(!QuoteSettings.getInstance().isIndexMarket())
		MarketDataManager.getInstance().requestMarketSummaries(this, actionName);
	}
	
	@Override
	protected void onDrawContent(Canvas canvas) {
		if(moneyFlowChart != null)
		{
			moneyFlowChart.setCanvas(canvas);
			moneyFlowChart.resize(canvasView.getHeight(), canvasView.getWidth());
			moneyFlowChart.draw();
		}
	}

@Override
protected void onPress(float x, float y) {
	
}


@Override
protected void onDragMove(float x, float y) {
	
}


@Override
protected void onRelease(float x, float y) {
	
}

}
