/*
 * Click handler whose onClick is empty, so a row using it accepts taps with no effect.
 */
package com.soldanix.other;

import android.view.View;

class SettingNoopListener implements View.OnClickListener {
      final SettingActivity activity;
      SettingNoopListener (SettingActivity activity) {
      	this.activity = activity;
      }
      @Override
      public void onClick (View v) {
      }
};
