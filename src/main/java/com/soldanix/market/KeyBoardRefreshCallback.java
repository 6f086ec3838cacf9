/*
 * Keyboard popup callback: confirming on the popup resets SmallKeyBoardActivity's result list
 * through resetList.
 */
package com.soldanix.market;

import com.soldanix.ui.KeyboardPopup;

class KeyBoardRefreshCallback implements KeyboardPopup.KeyboardCallback {

    final SmallKeyBoardActivity activity;

    KeyBoardRefreshCallback(SmallKeyBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.resetList();
    }

}
