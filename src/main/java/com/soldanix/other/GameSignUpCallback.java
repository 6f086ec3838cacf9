/*
 * Receives the result of GameSignUpFragment's game-info request. Both outcomes hide the loading
 * view, and only a success passes the raw response to applyGameStatus for parsing and display.
 */
package com.soldanix.other;

import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.ui.NetworkRequester;

class GameSignUpCallback implements NetworkRequester.RequestCallback {
    final GameSignUpFragment outer;

    GameSignUpCallback(GameSignUpFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String response) {
        this.outer.loadingView.setVisibility(View.GONE);
        this.outer.applyGameStatus(response);
    }

    @Override
    public void onError(VolleyError error) {
        // On error the step indicators and texts keep whatever they showed before.
        this.outer.loadingView.setVisibility(View.GONE);
    }
}
