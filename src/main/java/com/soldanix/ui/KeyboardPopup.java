/*
 * Shows an in-app keyboard in a popup at the bottom of the activity for a given EditText, with a
 * digit layout and a letter layout. Each show method inflates its layout, makes a new popup and
 * attaches small listener classes. Those listeners reach back into this object's package-visible
 * editText and callback and its appendChar and dismiss methods. The mode field records which
 * layout was shown last. Moving between layouts goes through a listener that dismisses the popup,
 * clears the field, calls the callback and then shows the other layout, so setCallback must be
 * called before those keys are used.
 */
package com.soldanix.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.cf8.live.R;

public class KeyboardPopup {
    private  Activity   activity;
    private  PopupWindow popup;
    EditText     editText;
    /**
     * Starts in digit mode, so switchKeyboard before any show opens the digit layout.
     */
    private  InputMode  mode = InputMode.smDigit;
    /**
     * Called by the two keys that move between layouts without a null check, so it must be set
     * first.
     */
    KeyboardCallback callback;

    public KeyboardPopup(Activity act, EditText et) {
        activity = act;
        editText = et;
    }

    public void setCallback(KeyboardCallback cb) {
        callback = cb;
    }

    public boolean isShowing() {
        // False before any keyboard has been shown, since popup is created only by the show
        // methods.
        return popup!=null && popup.isShowing();
    }

    /**
     * Appends only while the field has at most 5 characters, so one multi-character key can push
     * the text past 6: 5 characters plus "000" gives 8. The cursor moves to the end after each
     * change.
     */
    void appendChar(String ch) {
        String curr = editText.getText().toString();
        if ( curr.length() <= 5 ) {
            String newCurr = curr+ch;
            editText.setText(newCurr);
            editText.setSelection(newCurr.length());
        }
    }
	
	/**
	 * Re-opens the layout for the current mode rather than the other one: smDigit shows the digit
	 * layout, anything else the letter layout.
	 */
	public void switchKeyboard() {
        if ( mode == InputMode.smDigit )
            showDigitKeyboard();
        else
            showCharKeyboard();
    }

    /**
     * Does nothing before any show, while popup is still null; otherwise only the latest popup is
     * dismissed, since each show replaces the field.
     */
    final void dismiss() {
        if ( popup != null )
            popup.dismiss();
    }

    final void showDigitKeyboard() {

        // Set first so switchKeyboard reopens this layout.
        mode = InputMode.smDigit;

        //1.创建弹出窗口
        View view = LayoutInflater.from(activity).inflate(R.layout.keyboard_digit_view, null);

        //2.获取自定义控件并绑定事件
        Button ckb0 = (Button) view.findViewById(R.id.B0);
        Button ckb1 = (Button) view.findViewById(R.id.B1);
        Button ckb2 = (Button) view.findViewById(R.id.B2);
        Button ckb3 = (Button) view.findViewById(R.id.B3);
        Button ckb4 = (Button) view.findViewById(R.id.B4);
        Button ckb5 = (Button) view.findViewById(R.id.B5);
        Button ckb6 = (Button) view.findViewById(R.id.B6);
        Button ckb7 = (Button) view.findViewById(R.id.B7);
        Button ckb8 = (Button) view.findViewById(R.id.B8);
        Button ckb9 = (Button) view.findViewById(R.id.B9);
        Button ckb000 = (Button) view.findViewById(R.id.B000);
        Button ckb002 = (Button) view.findViewById(R.id.B002);
        Button ckb03 = (Button) view.findViewById(R.id.B03);
        Button ckb04 = (Button) view.findViewById(R.id.B04);
        Button ckb300 = (Button) view.findViewById(R.id.B300);
        Button ckb600 = (Button) view.findViewById(R.id.B600);

        ImageButton ikbOK = (ImageButton) view.findViewById(R.id.BOK);
        Button      ckbCancel = (Button) view.findViewById(R.id.BCANCEL);
        Button      ckbDel = (Button) view.findViewById(R.id.BDEL);
        Button      ckbChar = (Button) view.findViewById(R.id.BCHAR);

        //3.创建自定义POP弹动窗口
        popup = new PopupWindow(activity);
        // Full width and as tall as its content; not focusable, so the popup does not take focus
        // from the window beneath.
        popup.setWidth(LayoutParams.MATCH_PARENT);
        popup.setHeight(LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(false);
        popup.setContentView(view);
        popup.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        popup.setAnimationStyle(R.style.AnimationPreview);
        popup.showAtLocation(new View(activity), Gravity.BOTTOM, 0, 0);

        final DigitKeyListener digitListener = new DigitKeyListener(this);
        // All sixteen value keys share one listener, which appends each button's own label, so
        // multi-character keys add their whole text.
        Button btnList[] = {ckb0, ckb1, ckb2, ckb3, ckb4, ckb5, ckb6, ckb7, ckb8, ckb9, ckb000,ckb002,ckb03,ckb04,ckb300,ckb600};
        for (int i = 0; i < btnList.length; i++ )
            btnList[i].setOnClickListener(digitListener);

        //4.绑定事件
        ikbOK.setOnClickListener(new DigitBackspaceListener(this));
        ckbCancel.setOnClickListener(new DigitCancelListener(this));
        ckbDel.setOnClickListener(new DigitClearListener(this));
        ckbChar.setOnClickListener(new DigitConfirmListener(this));
    }

    final void showCharKeyboard() {

        // Set first so switchKeyboard reopens this layout.
        mode = InputMode.smChar;

        //1.创建弹出窗口
        View view = LayoutInflater.from(activity).inflate(R.layout.keyboard_char_view, null);

        //2.获取自定义控件并绑定事件
        Button ckb_a = (Button) view.findViewById(R.id.kwc_a);
        Button ckb_b = (Button) view.findViewById(R.id.kwc_b);
        Button ckb_c = (Button) view.findViewById(R.id.kwc_c);
        Button ckb_d = (Button) view.findViewById(R.id.kwc_d);
        Button ckb_e = (Button) view.findViewById(R.id.kwc_e);
        Button ckb_f = (Button) view.findViewById(R.id.kwc_f);
        Button ckb_g = (Button) view.findViewById(R.id.kwc_g);
        Button ckb_h = (Button) view.findViewById(R.id.kwc_h);
        Button ckb_i = (Button) view.findViewById(R.id.kwc_i);
        Button ckb_j = (Button) view.findViewById(R.id.kwc_j);
        Button ckb_k = (Button) view.findViewById(R.id.kwc_k);
        Button ckb_l = (Button) view.findViewById(R.id.kwc_l);
        Button ckb_m = (Button) view.findViewById(R.id.kwc_m);
        Button ckb_n = (Button) view.findViewById(R.id.kwc_n);
        Button ckb_o = (Button) view.findViewById(R.id.kwc_o);
        Button ckb_p = (Button) view.findViewById(R.id.kwc_p);
        Button ckb_q = (Button) view.findViewById(R.id.kwc_q);
        Button ckb_r = (Button) view.findViewById(R.id.kwc_r);
        Button ckb_s = (Button) view.findViewById(R.id.kwc_s);
        Button ckb_t = (Button) view.findViewById(R.id.kwc_t);
        Button ckb_u = (Button) view.findViewById(R.id.kwc_u);
        Button ckb_v = (Button) view.findViewById(R.id.kwc_v);
        Button ckb_w = (Button) view.findViewById(R.id.kwc_w);
        Button ckb_x = (Button) view.findViewById(R.id.kwc_x);
        Button ckb_y = (Button) view.findViewById(R.id.kwc_y);
        Button ckb_z = (Button) view.findViewById(R.id.kwc_z);
        Button ckb_del = (Button) view.findViewById(R.id.kwc_del);
        Button ckb_number = (Button) view.findViewById(R.id.kwc_number);
        Button ckb_cancel = (Button) view.findViewById(R.id.kwc_cancel);
        ImageButton ikb_ok = (ImageButton) view.findViewById(R.id.kwc_ok);

        //3.创建自定义POP弹动窗口
        popup = new PopupWindow(activity);
        popup.setWidth(LayoutParams.MATCH_PARENT);
        popup.setHeight(LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(false);
        popup.setContentView(view);
        popup.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        popup.setAnimationStyle(R.style.AnimationPreview);
        popup.showAtLocation(new View(activity), Gravity.BOTTOM, 0, 0);

        //BUTTON键盘事件
        CharKeyListener charListener = new CharKeyListener(this);
        // The 26 letter keys share one appending listener. After the loop, kwc_del empties the
        // field, kwc_number clears it, runs the callback and opens the digit layout, kwc_cancel
        // closes the popup, and kwc_ok removes the last character.
        Button btnList[] = { ckb_a, ckb_b, ckb_c, ckb_d, ckb_e,
                ckb_f, ckb_g, ckb_h, ckb_i, ckb_j,
                ckb_k, ckb_l, ckb_m, ckb_n, ckb_o,
                ckb_p, ckb_q, ckb_r, ckb_s, ckb_t,
                ckb_u, ckb_v, ckb_w, ckb_x, ckb_y, ckb_z };
        for (int i = 0; i < btnList.length; i++)
            btnList[i].setOnClickListener(charListener);

        //4.绑定事件
        // Delete键绑定事件
        ckb_del.setOnClickListener(new CharClearListener(this));
        //数字转移键绑定事件
        ckb_number.setOnClickListener(new CharSwitchToDigitListener(this));
        //取消按钮绑定事件
        ckb_cancel.setOnClickListener(new CharCancelListener(this));
        //键盘确认键绑定事件
        ikb_ok.setOnClickListener(new CharBackspaceListener(this));
    }

    /**
     * Only tells switchKeyboard which layout to reopen.
     */
    private enum InputMode {
        smDigit,  //数字键盘
	    smChar    //字母键盘
    }

    /**
     * Called when the user moves between layouts, after the field has been cleared.
     */
    public interface KeyboardCallback {
	    void onConfirm();
    }
}
