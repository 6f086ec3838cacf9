/*
 * Help-and-feedback screen that attaches five layout rows to separate click listeners, each built
 * with this activity. What each row opens is decided by those listeners.
 */
package com.soldanix.other;

import android.os.Bundle;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseActivity;

public class FAQActivity extends BaseActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_faq);
    setHeadTitle("帮助与反馈");
    findViewById(R.id.faq_fankui).setOnClickListener(new ServiceChatClickListener(this));
    findViewById(R.id.faq_bug).setOnClickListener(new EngineerChatClickListener(this));
    findViewById(R.id.faq_mncg).setOnClickListener(new HelpClickListener(this));
    findViewById(R.id.faq_live).setOnClickListener(new ZbssmHelpClickListener(this));
    findViewById(R.id.faq_caifu).setOnClickListener(new YjbHelpClickListener(this));
  }
}
