/*
 * Opens the discussion board for the stock held in QuoteSettings. When the market is an index,
 * only codes listed in the codes array may proceed; any other code gets a toast and the method
 * returns. The board id and a label like name(000001) are both taken from currentCode.
 */
package com.soldanix.market;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.b.c.stock.QuoteSettings;
import com.soldanix.bbs.PostListActivity;

class PostListClickListener implements OnClickListener {

    final QM_MainActivity activity;

    final int[] codes;

    PostListClickListener(QM_MainActivity activity, int[] codes) {
        this.activity = activity;
        this.codes = codes;
    }

    @Override
    public void onClick(View v) {
        if (QuoteSettings.getInstance().isIndexMarket()) {
            int code = QuoteSettings.getInstance().currentCode;
            boolean isExist = false;
            for (int i : codes) {
                if (code == i) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                Toast.makeText(activity, "该指数不能进入讨论", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        Intent intent = new Intent(activity, PostListActivity.class);
        int code = QuoteSettings.getInstance().currentCode;
        // Codes below 100000 get 2000000 added: code 399 becomes cid 2000399, while 1600000 stays
        // as it is.
        if (code < 100000) {
            code += 2000000;
        }
        intent.putExtra("cid", code);
        intent.putExtra(
                "barname",
                String.format("%s(%06d)",
                        QuoteSettings.getInstance().copy().label,
                        QuoteSettings.getInstance().currentCode % 1000000));
        intent.putExtra("stock", true);
        activity.startActivity(intent);
    }

}
