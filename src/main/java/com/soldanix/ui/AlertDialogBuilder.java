/*
 * Builds and shows a custom alert dialog from an inflated layout. create() inflates the view,
 * hides every part and wraps it in a Dialog. The setters fill in text and click handlers and
 * record which parts were given, and show() turns those records into visibility before displaying
 * the dialog. create() must run first, since every setter and setCancelable use the views and
 * dialog it makes. Button clicks go through separate listener classes that hold this builder and
 * dismiss its package-visible dialog.
 */
package com.soldanix.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;

public class AlertDialogBuilder {
    private Context context;
    private Display display;
    /**
     * Each flag is set by its matching setter and read only by updateButtons; nothing resets them,
     * so they stay set for later show calls.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPosButton = false;
    private boolean hasNegButton = false;
    
    /**
     * Package-visible so the click listeners can dismiss it; null until create() runs.
     */
    Dialog dialog;

    private LinearLayout bgLayout;
    private TextView titleView;
    private TextView messageView;
    private Button posButton;
    private Button negButton;
    private View divider;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogBuilder create() {
        // 获取自定义Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);

        // 获取自定义Dialog布局中的控件
        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        // Each part starts hidden; updateButtons makes visible only what the setters asked for.
        titleView = (TextView) view.findViewById(R.id.txt_title);     titleView.setVisibility(View.GONE);
        messageView = (TextView) view.findViewById(R.id.txt_msg);     messageView.setVisibility(View.GONE);
        negButton = (Button) view.findViewById(R.id.btn_neg);         negButton.setVisibility(View.GONE);
        posButton = (Button) view.findViewById(R.id.btn_pos);         posButton.setVisibility(View.GONE);
        divider = view.findViewById(R.id.v_line);              divider.setVisibility(View.GONE);

                //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Once the view is the dialog's content, its background is sized to 85% of the display
        // width, e.g. 918 px on a 1080 px wide display, and wraps its content in height.
        dialog.setContentView(view);

        //调整dialog背景大小
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        hasTitle = true;
        // An empty title falls back to built-in placeholder text; any other value, including null,
        // is passed to the view as is.
        if ("".equals(title)) {
            titleView.setText("标题");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    public AlertDialogBuilder setMessage(String msg) {
        hasMessage = true;
        if ("".equals(msg)) {
            messageView.setText("内容");
        } else {
            messageView.setText(msg);
        }

        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancel) {
        // Needs create() first, since dialog is null before it.
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text,
            final View.OnClickListener listener) {
        hasPosButton = true;
        if ("".equals(text)) {
            posButton.setText("确定");
        } else {
            posButton.setText(text);
        }
        // The wrapper calls the given listener, if any, and then dismisses the dialog; the
        // listener is fixed now, not at show time.
        posButton.setOnClickListener(new PositiveClickListener(this,listener));
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text,
            final View.OnClickListener listener) {
        hasNegButton = true;
        if ("".equals(text)) {
            negButton.setText("取消");
        } else {
            negButton.setText(text);
        }
        negButton.setOnClickListener(new NegativeClickListener(this,listener));
        return this;
    }
    
    /**
     * Maps the flags to visibility. With no title and no message a default title is shown; with no
     * buttons the positive button gets default text and a listener that only dismisses. Only the
     * two-button case shows the divider.
     */
    private void updateButtons() {

        // 无标题和消息时显示默认标题
        if ( !hasTitle && !hasMessage) {
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);
        }
        
        // 窗口包含标题
        if ( hasTitle ) {
            titleView.setVisibility(View.VISIBLE);
        }
        
        // 窗口包含消息
        if ( hasMessage ) {
            messageView.setVisibility(View.VISIBLE);
        }

        // 默认显示确定按钮
        if ( !hasPosButton && !hasNegButton ) {
            posButton.setText("确定");
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.actionsheet_selector_dark);
            posButton.setOnClickListener(new DismissClickListener(this));
        }

        // 显示确定取消按钮
        if ( hasPosButton && hasNegButton ) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.actionsheet_selector_dark);

            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.actionsheet_selector_dark);

            divider.setVisibility(View.VISIBLE);
        }

        // 只显示确定按钮
        if ( hasPosButton && !hasNegButton ) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.actionsheet_selector_dark);
        }

        // 只显示取消按钮
        if (!hasPosButton && hasNegButton) {
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.actionsheet_selector_dark);
        }

    }
    
    public void show() {
        // Visibility is decided here, not in the setters, so the setters may be called in any
        // order before show.
        updateButtons();
        dialog.show();
    }
}
