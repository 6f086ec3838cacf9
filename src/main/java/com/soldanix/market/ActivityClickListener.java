/*
 * Dialog button handler that copies the typed price text onto the cost activity and passes it to
 * setPrice as a float, using -1 when the text does not parse or parses to zero.
 */
package com.soldanix.market;

import android.content.DialogInterface;
import android.widget.EditText;

class ActivityClickListener
  implements DialogInterface.OnClickListener
{
  final QM_CostActivity activity;
  final EditText priceInput;

  ActivityClickListener(QM_CostActivity activity, EditText priceInput)
  {
    this.activity = activity;
    this.priceInput = priceInput;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    float fallback = -1.0F;
    this.activity.price = this.priceInput.getText().toString();
    float parsed = -1.0F;
    try
    {
      parsed = Float.valueOf(this.activity.price).floatValue();
    }
    catch (Exception e)
    {
      // unparsable input keeps -1
    }
    // a zero price is treated like an unparsable one
    float value = parsed != 0.0F ? parsed : fallback;
    // For example, "12.5" reaches setPrice as 12.5, while "0" and "abc" both arrive as -1.
    this.activity.setPrice(value);
  }
}
