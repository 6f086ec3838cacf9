/*
 * Receives quote responses for MarketDataManager. The request's extra carries a RequestContext
 * holding the full code, a context and an action. A non-empty body is stored in QuoteSettings
 * under its group, six-digit code and market index. The bytes are then broadcast to ctx.action.
 */
package com.soldanix.market;

import com.core.net.http.client.HttpRequest;
import com.core.net.http.client.QuoteResponseListener;
import com.b.c.stock.DataType;
import com.b.c.stock.QuoteSettings;

class QuoteResponseHandler implements QuoteResponseListener {

    final MarketDataManager owner;

    QuoteResponseHandler(MarketDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(HttpRequest request, byte[] result, int size, String message) {
        if (request != null && request.extra != null) {
            MarketDataManager.RequestContext ctx = (MarketDataManager.RequestContext) request.extra;
            if (ctx.context != null) {
                if (result != null && result.length != 0) {
                    // Same split as elsewhere: for ctx.code 1600000, the group is 1 and the code
                    // is 600000.
                    int group = (int) Math.floor(ctx.code / 1000000);
                    int code = ctx.code % 1000000;
                    int index = QuoteSettings.getInstance().getMarketCode(group, code);
                    // data write byte buffers.
                    QuoteSettings.getInstance().putData(group, code, index, DataType.QUTOE, result);
                }
                // Broadcasts even when the result is null or empty; only the store step is skipped
                // in that case.
                owner.broadcastBytes(ctx.context, result, size, ctx.action);
            }
        }
    }

}
