/*
 * Guide page that takes its header title and body text from the int extra "id". Each known id sets
 * a title and a string resource in the content view.
 */
package com.soldanix.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseActivity;

public class GuideDetailActivity extends BaseActivity
{
  private TextView contentView;
  private TableLayout tableView;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide_detail);
    this.contentView = ((TextView)findViewById(R.id.hb_a_con));
    this.tableView = ((TableLayout)findViewById(R.id.hb_a_biao));
    // A missing extra gives 0; 0 or any id not listed, such as 3 or 7, falls to default and leaves
    // the title and text as the layout sets them.
    switch (getIntent().getIntExtra("id", 0))
    {
    case 1:
      setHeadTitle("新股民入市");
      this.contentView.setText(R.string.xinguminrushi);
      break;
    case 2:
      setHeadTitle("开户办理");
      // Only this case changes the table's visibility; every other id leaves it as the layout
      // defines it.
      this.tableView.setVisibility(View.VISIBLE);
      this.contentView.setText(R.string.kaihu);
      break;
    case 4:
      setHeadTitle("股东卡");
      this.contentView.setText(R.string.gudongka);
      break;
    case 5:
      setHeadTitle("交易");
      this.contentView.setText(R.string.jiaoyi);
      break;
    case 6:
      setHeadTitle("交易时间与涨跌幅");
      this.contentView.setText(R.string.jyshijian);
      break;
    case 12:
      setHeadTitle("转户指南");
      this.contentView.setText(R.string.zhuanhu);
      break;
    case 13:
      setHeadTitle("收不到验证码");
      this.contentView.setText(R.string.nomsgcode);
      break;
    case 14:
      setHeadTitle("排行榜规则");
      this.contentView.setText(R.string.paihangguizi);
      break;
    case 15:
      setHeadTitle("创业板开通指南");
      this.contentView.setText(R.string.opencyb);
      break;
    case 16:
      setHeadTitle("投诉券商和上市公司");
      this.contentView.setText(R.string.tousu);
      break;
    case 17:
      setHeadTitle("模拟炒股交易费用说明");
      this.contentView.setText(R.string.fysm);
      break;
    case 18:
      setHeadTitle("手续费说明");
      this.contentView.setText(R.string.shouxufei);
      break;
    default:
      break;
    }
  }
}
