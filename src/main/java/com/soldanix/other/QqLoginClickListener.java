/*
 * Starts QQ authorization through the activity's Tencent client with scope "all", reporting to a
 * new QqLoginListener.
 */
package com.soldanix.other;

import android.view.View;

class QqLoginClickListener implements View.OnClickListener {
    final LoginActivity outer;

    QqLoginClickListener(LoginActivity outer2) {
        this.outer = outer2;
    }

    @Override
    public void onClick(View v) {
        this.outer.tencent.login(this.outer, "all", this.outer.new QqLoginListener());
    }
}
