/*
 * Fires the canvas long click only for the last pending press, when the finger has neither lifted
 * nor moved past the slop.
 */
package com.soldanix.market;

class LongPressTask implements Runnable {
    final BaseQuoteActivity.CanvasView view;
    final BaseQuoteActivity owner;
    LongPressTask(BaseQuoteActivity.CanvasView canvasview, BaseQuoteActivity owner) {
        this.view = canvasview;
        this.owner = owner;
    }

    public void run()
    {
        view.pressCount--;
        if(view.pressCount <= 0 && !view.released && !view.moved)
            view.performLongClick();
    }
}
