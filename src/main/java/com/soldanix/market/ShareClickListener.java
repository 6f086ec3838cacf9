package com.soldanix.market;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final NewsShowActivity activity;

    ShareClickListener(NewsShowActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view)
    {
        // Shares a fixed text literal; the text and the false flag go straight to shareScreen.
        activity.shareScreen("\u6211\u5728\u4f7f\u7528@\u793a\u4f8b\u5e94\u7528\u6a21\u62df\u7092\u80a1\uff0c\u968f\u65f6\u5173\u6ce8\u8d22\u7ecf\u70ed\u70b9\u65b0\u95fb\uff0c\u67e5\u770b\u4e2a\u80a1\u8d44\u91d1\u6d41\u5411\uff01\u5feb\u6765\u4e0b\u8f7d\u5427\uff01http://app.example/special/wxxz/", false);
    }
}
