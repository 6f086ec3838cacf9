/*
 * Screen that draws a MoneyFlowChart inside the canvas view supplied by BaseQuoteActivity, and
 * registers for the money notify action. onSetup inflates the layout and adds canvasView to its
 * frame. Each draw pass then hands the canvas to the chart, sizes the chart to the view and draws
 * it. The touch and data-request hooks do nothing here.
 */
package com.soldanix.market;

import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.cf8.live.R;
import com.stock.chart.MoneyFlowChart;

public class GraphActivity extends BaseQuoteActivity {

    private MoneyFlowChart quotePainter;

    private FrameLayout graphContainer;

    public GraphActivity() {
        super();
        quotePainter = new MoneyFlowChart();
    }

    @Override
    protected void initReceivers() {
        super.initReceivers();
        setAction(NotifyActions.moneyNotify);
    }

    @Override
    protected void onDataReceived(byte[] buf) {
        System.out.println("ok");
    }

    @Override
    protected void onSetup() {
        setContentView(R.layout.qm_graph);
        graphContainer = (FrameLayout) findViewById(R.id.fl_graph);
        graphContainer.addView(canvasView);
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void onRelease(float x, float y) {

    }

    @Override
    protected void onDragMove(float x, float y) {

    }

    @Override
    protected void onPress(float x, float y) {

    }

    @Override
    protected void onDrawContent(Canvas canvas) {
        if (quotePainter != null) {
            quotePainter.setCanvas(canvas);
            // Height is passed before width, and the resize runs on every draw pass so the chart
            // follows changes in view size.
            quotePainter.resize(canvasView.getHeight(), canvasView.getWidth());
            quotePainter.draw();
        }
    }

}
