/*
 * Handles the buy submit button. Guests get a login prompt and nothing else happens. Otherwise
 * validated input is copied into the activity's order and a confirmation dialog opens; the order
 * is not sent from this method.
 */
package com.soldanix.simulatetrade;

import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;

/**
 * 买入提交点击
 */
class BuySubmitClickListener implements View.OnClickListener{

    final BuyActivity activity;
    BuySubmitClickListener(BuyActivity ba) {
        activity = ba;
    }

    @Override
    public void onClick(View v) {

        // 检测登录状态
        if (DialogUtils.showGuestLoginPrompt(activity)) {
            return;
        }

        if (activity.validateInput()) {

            activity.order.stockCode = activity.codeInput.getText().toString().trim();
            activity.order.price = activity.priceInput.getText().toString().trim();
            // The placeholder text "最新价" is stored as price "0", while the confirmation message
            // still shows the field's own text.
            if (activity.order.price.equals("最新价")) {
                activity.order.price = "0";
            }
            activity.order.buyCount = activity.countInput.getText().toString().trim();

            String msg = String.format("您确定以【%s】买入%s股【%s】吗？\n(提醒：依据沪深交易规则，当日买入的股票须等到下个交易日才能卖出！)",
                    activity.priceInput.getText().toString().trim(), activity.order.buyCount, activity.nameText.getText());
            activity.showConfirmDialog(msg);
        }
    }
}
