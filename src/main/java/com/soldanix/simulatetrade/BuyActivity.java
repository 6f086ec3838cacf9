/*
 * Buy-order screen for the trading simulator: it shows a stock's quote and five-level order book,
 * helps the user pick a code, and posts a buy order. On start it binds views, fetches the
 * available balance and, when the launching intent carries a code, loads that stock's quote.
 * Listener classes built with this activity call back into loadSuggestions, loadQuote,
 * validateInput, showConfirmDialog and submitOrder. The shared quote object drives both the
 * on-screen fields and the maximum-quantity figure. The order object must be filled before
 * submitOrder posts it. Server result codes come back through getResultMessage and are shown with
 * showAlertDialog.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cf8.live.R;
import com.b.c.stock.CodeTable;
import com.b.c.stock.model.ModelEntry;
import com.core.net.http.client.HttpClient;
import com.core.net.http.client.HttpRequest;
import com.core.net.http.client.RequestMode;
import com.core.net.http.client.ResponseType;
import com.soldanix.data.AccountManager;
import com.soldanix.data.StartupHelper;
import com.soldanix.other.HelpActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.code.check.SearchKeyChecker;
import com.soldanix.ui.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Holds the widgets, the last loaded quote and the pending order; the listener and callback
 * classes each get this instance and reach its members through it.
 */
public class BuyActivity extends BaseActivity {
    private TextView priceText;
    private TextView changeText;
    private TextView changePercentText;
    private TextView openText;
    private TextView highText;
    private TextView volumeText;
    private TextView prevCloseText;
    private TextView lowText;
    private TextView amountText;

    private TextView ask5Price;
    private TextView ask5Volume;
    private TextView ask4Price;
    private TextView ask4Volume;
    private TextView ask3Price;
    private TextView ask3Volume;
    private TextView ask2Price;
    private TextView ask2Volume;
    private TextView ask1Price;
    private TextView ask1Volume;

    private TextView bid5Price;
    private TextView bid4Price;
    private TextView bid3Price;
    private TextView bid2Price;
    private TextView bid1Price;

    private TextView bid5Volume;
    private TextView bid4Volume;
    private TextView bid3Volume;
    private TextView bid2Volume;
    private TextView bid1Volume;

    private ImageView minusButton;
    private ImageView plusButton;
    private Spinner countSpinner;

    /**
     * Input fields and labels below have no private modifier, unlike most widgets above, so other
     * classes in this package that receive the activity can reach them.
     */
    EditText priceInput;
    EditText countInput;
    TextView nameText = null;
    TextView availableFundsText = null;
    private TextView maxCountText = null;

    private Button submitButton = null;

    EditText codeInput = null;
    ListView suggestList = null;
    /**
     * Resolved colours in the order given in onCreate: index 0 is the red attribute, 1 green, 2
     * the neutral tvColor2 and 3 orange; refreshQuote relies on this order.
     */
    TypedArray colorAttrs;

    /**
     * Backing list for SuggestAdapter; loadSuggestions replaces its contents and then notifies the
     * adapter.
     */
    ArrayList<String> suggestions;
    private SuggestAdapter suggestAdapter;

    /**
     * Code, price and count sent by submitOrder; these fields must hold values before that call.
     */
    OrderRequest order = new OrderRequest();
    /**
     * Last quote received; refreshQuote, validateInput and updateMaxCount all read its header and
     * body.
     */
    ModelEntry quote = new ModelEntry();
    int selectedIndex = -1;
    float lotRatio = 1.0F;

    /**
     * Handler for receiving & processing incoming messages
     */
    Handler handler = new BuyUpdateHandler(this);

    /**
     * Setup order matters: the colour attributes and the adapter must exist before initViews,
     * which attaches the adapter and calls updateMaxCount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        colorAttrs = obtainStyledAttributes(new int[]{
                R.attr.col_tvColor_red,
                R.attr.col_tvColor_green,
                R.attr.col_tvColor2,
                R.attr.col_tvColor_orange});

        suggestions = new ArrayList<>(5);
        suggestAdapter = new SuggestAdapter();

        // Finds every view and fills the balance and maximum-quantity labels from the current
        // account state.
        initViews();

        StartupHelper.initialize(getApplicationContext());

        loadBalance();

        // Extras are optional; without them the screen opens empty and no quote is requested.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String code = bundle.getString("code");
            String name = bundle.getString("name");
            codeInput.setText(code);
            nameText.setText(name);

            // EditText text is an Editable, which is Spannable, so the cast holds; this puts the
            // cursor after the prefilled code.
            CharSequence text = codeInput.getText();
            if (text != null) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            loadQuote();
        }

        // Listeners are attached last, so the setText on the code field above does not fire
        // BuyCodeTextWatcher and does not start a suggestion search.
        bindListeners();
    }

    /**
     * Only looks up views and sets their starting state; it attaches no listeners, which
     * bindListeners does later.
     */
    private void initViews() {
        setHeadTitle("买入");
        setHeadImageAttr(R.attr.img_help);

        suggestList = (ListView) findViewById(R.id.lvStock2);
        suggestList.setAdapter(suggestAdapter);
        suggestList.setVisibility(View.GONE);

        codeInput = (EditText) findViewById(R.id.buy_et_num);
        priceInput = (EditText) findViewById(R.id.buy_et_price);
        countInput = (EditText) findViewById(R.id.buy_et_count);
        // Starts at "0" here, but updateMaxCount at the end of this method overwrites it with the
        // maximum buyable count.
        countInput.setText("0");

        priceText = (TextView) findViewById(R.id.buy_tv_price);
        changeText = (TextView) findViewById(R.id.buy_tv_zhangfu);
        changePercentText = (TextView) findViewById(R.id.buy_tv_zhangfulv);

        openText = (TextView) findViewById(R.id.tvOpenPx);
        highText = (TextView) findViewById(R.id.tvHighpx);
        volumeText = (TextView) findViewById(R.id.tvVolume);
        prevCloseText = (TextView) findViewById(R.id.tvPrevClose);
        lowText = (TextView) findViewById(R.id.tvLowPx);
        amountText = (TextView) findViewById(R.id.tvAmount);

        ask5Price = (TextView) findViewById(R.id.s5p);
        ask5Volume = (TextView) findViewById(R.id.s5v);
        ask4Price = (TextView) findViewById(R.id.s4p);
        ask4Volume = (TextView) findViewById(R.id.s4v);
        ask3Price = (TextView) findViewById(R.id.s3p);
        ask3Volume = (TextView) findViewById(R.id.s3v);
        ask2Price = (TextView) findViewById(R.id.s2p);
        ask2Volume = (TextView) findViewById(R.id.s2v);
        ask1Price = (TextView) findViewById(R.id.s1p);
        ask1Volume = (TextView) findViewById(R.id.s1v);

        bid5Price = (TextView) findViewById(R.id.b5p);
        bid4Price = (TextView) findViewById(R.id.b4p);
        bid3Price = (TextView) findViewById(R.id.b3p);
        bid2Price = (TextView) findViewById(R.id.b2p);
        bid1Price = (TextView) findViewById(R.id.b1p);

        bid5Volume = (TextView) findViewById(R.id.b5v);
        bid4Volume = (TextView) findViewById(R.id.b4v);
        bid3Volume = (TextView) findViewById(R.id.b3v);
        bid2Volume = (TextView) findViewById(R.id.b2v);
        bid1Volume = (TextView) findViewById(R.id.b1v);

        availableFundsText = (TextView) findViewById(R.id.buy_keyongzijin);
        // The balance is formatted to two decimals, so 1234.5 shows as "1234.50".
        Float money = AccountManager.getInstance().getMoneyStore().getAvailableMoney();
        String s = String.format("%.2f", money);
        availableFundsText.setText(s);

        maxCountText = (TextView) findViewById(R.id.buy_maxcount);
        updateMaxCount();

        nameText = (TextView) findViewById(R.id.buy_tv_name);

        countSpinner = (Spinner) findViewById(R.id.buy_sp_count);

        submitButton = (Button) findViewById(R.id.buy_btn);

        minusButton = (ImageView) findViewById(R.id.buy_jian);
        plusButton = (ImageView) findViewById(R.id.buy_add);
    }
    /* 自定义的image页面帮助跳转
 *
 * @see com.soldanix.simulatetrade.application.BaseActivity#customImg(android.view.View)
 */
    @Override
    public void customImg(View view) {
        // Opens the help page with urlid "buy"; FLAG_ACTIVITY_REORDER_TO_FRONT brings an already
        // running HelpActivity forward instead of stacking a new one.
        Intent aboutIntent = new Intent(this, HelpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("urlid", "buy");
        aboutIntent.putExtras(bundle);
        aboutIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(aboutIntent);
    }
    /**
     * Each listener gets this activity so it can call back into its fields and methods; this must
     * run after initViews, or the view fields are still null.
     */
    private void bindListeners() {
        minusButton.setOnClickListener(new DecreaseAmountListener(this));
        plusButton.setOnClickListener(new BuyPriceIncreaseClickListener(this));
        suggestList.setOnItemClickListener(new BuyStockSuggestionClickListener(this));
        codeInput.addTextChangedListener(new BuyCodeTextWatcher(this));
        submitButton.setOnClickListener(new BuySubmitClickListener(this));
        countSpinner.setOnItemSelectedListener(new BuyLotRatioSelectedListener(this));
    }

    /**
     * Asks the user to confirm an order; only the confirm button has a listener, and cancel just
     * closes the dialog. Errors while building the dialog are printed and swallowed.
     */
    final void showConfirmDialog(String message) {
        try {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.create().setTitle("提示").setMessage(message).setPositiveButton("确认", new BuyActionClickListener(this)).setNegativeButton("取消", null).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts exactly six digits starting with 0, 3 or 6, since matches() tests the whole string:
     * "600000" and "300750" pass, "500000" and "60000" fail.
     */
    private boolean isStockCode(String stockCode) {
        Pattern codePattern = Pattern.compile("(0|3|6)[0-9]{5}");
        return codePattern.matcher(stockCode).matches();
    }

    /**
     * True only when the code table finds at least one entry for the key; keys that are empty,
     * longer than six characters, or of no known kind give false.
     */
    private boolean hasStockInfo(String code) {
        boolean result = true;
        if (code.length() == 0 || code.length() > 6) {
            result = false;
        } else {
            // search type used by the code table search (0 code, 1 pinyin, 2 name)
            int priority;
            // Checks run in this order, so a key accepted as a code key is searched as a code even
            // if it would also pass the pinyin or name checks.
            if (SearchKeyChecker.isCodeKey(code)) {
                priority = 0;
            } else if (SearchKeyChecker.isPinyinKey(code)) {
                priority = 1;
            } else if (SearchKeyChecker.isNameKey(code)) {
                priority = 2;
            } else {
                return false;
            }

            // A null result and an empty list are treated the same, as no match.
            ArrayList<String> results = CodeTable.getInstance().search(code, priority);
            if (results == null || results.size() == 0) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Runs the checks in order and stops at the first failure, showing a toast and, for code and
     * price errors, focusing the bad field; it returns true only if every check passes.
     */
    final boolean validateInput() {
        boolean result = false;
        String t;
        float m;
        String pr;
        float c;

        String code = codeInput.getText().toString().trim();
        // The code is trimmed first, so input made only of spaces is reported as an empty code.
        if (code.equals("")) {
            ToastUtils.showShortToast(this, "股票代码错误");
            codeInput.requestFocus();
        } else {
            if (!isStockCode(code)) {
                ToastUtils.showShortToast(this, "股票代码错误");
                codeInput.requestFocus();
            } else if (!hasStockInfo(code)) {
                ToastUtils.showShortToast(this, "没有找到符合条件的证券信息");
                codeInput.requestFocus();
            } else {
                // The price is only checked for being parsable; its value is not kept, and
                // Float.valueOf throws on an empty or non-numeric string, which lands in the
                // catch.
                pr = priceInput.getText().toString().trim();
                try {
                    Float.valueOf(pr);
                } catch (Exception e) {
                    ToastUtils.showShortToast(this, "请选择最新价或输入正确的价格,如10.05");
                    priceInput.requestFocus();
                    return result;
                }
                t = countInput.getText().toString();
                try {
                    c = Utils.parseFloat(t);
                } catch (Exception e) {
                    ToastUtils.showShortToast(this, "买入数量格式非法,请重新输入");
                    return result;
                }
                // The count must be a whole number of 100-share lots: 50 fails the first check,
                // 150 the second, and 200 passes both.
                if (c < 100) {
                    ToastUtils.showShortToast(this, "买入数量至少100股（1手）,请重新输入");
                } else if (c % 100 != 0) {
                    ToastUtils.showShortToast(this, "买入数量为100股的整数倍,请重新输入");
                } else {
                    m = AccountManager.getInstance().getMoneyStore().getAvailableMoney();
                    long lots = 0;
                    // Uses the same formula as updateMaxCount. With no quote price (last of 0)
                    // lots stays 0, so every count of 100 or more is rejected as too large.
                    if (quote.body.last != 0)
                        lots = (long) (m / quote.body.last / 1.003f / 100.0f);
                    // Example: 10000 available at a last price of 10.00 gives 10000 / 10 / 1.003 /
                    // 100 ≈ 9.97, truncated to 9 lots, so up to 900 shares pass and 1000 fail.
                    if (c > lots * 100) {
                        ToastUtils.showShortToast(this, "买入数量大于可买数量,请重新输入");
                    } else {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Loads the code suggestions matching "code" into the suggestion list.
     */
    final boolean loadSuggestions(String code) {
        boolean result = true;

        // An empty or over-long key clears the list but does not change its visibility.
        if (code.length() == 0 || code.length() > 6) {
            result = false;
            suggestions.clear();
            suggestAdapter.notifyDataSetChanged();
        } else {
            int priority;
            if (SearchKeyChecker.isCodeKey(code)) {
                priority = 0;
            } else if (SearchKeyChecker.isPinyinKey(code)) {
                priority = 1;
            } else if (SearchKeyChecker.isNameKey(code)) {
                priority = 2;
            } else {
                // An unrecognised key returns without touching the list, so the previous
                // suggestions stay shown.
                result = false;
                return result;
            }

            ArrayList<String> results = CodeTable.getInstance().search(code, priority);
            // No match hides the list as well as clearing it.
            if (results == null || results.size() == 0) {
                result = false;
                suggestList.setVisibility(View.GONE);
                suggestions.clear();
                suggestAdapter.notifyDataSetChanged();
            } else {
                // Matches replace the old suggestions in the order the code table returned them;
                // this method does not make the list visible.
                suggestions.clear();
                int count = results.size();
                String tempList[] = new String[count];
                for (int i = 0; i < count; i++) {
                    tempList[i] = results.get(i);
                }
                suggestions.addAll(Arrays.asList(tempList));
                suggestAdapter.notifyDataSetChanged();
            }
        }
        return result;
    }

    /**
     * Shows a progress dialog and requests the available balance for the profile's server uid;
     * BuyAvailMoneyCallback handles the reply.
     */
    private void loadBalance() {
        DialogUtils.showProgressDialog(this, "正在获取账户剩余资金");

        String url = String.format(ApiUrls.DEAL_AVAIL_MONEY_URL, AccountManager.getInstance().getProfile().getServerUid());
        getLoadingHelper().request(url, new BuyAvailMoneyCallback(this));
    }

    /**
     * Posts the order under the keys "stockcode", "prize" and "buycount" to a URL built from the
     * profile's server uid and aid; BuyOrderCallback handles the reply.
     */
    final void submitOrder() {
        DialogUtils.showProgressDialog(this, "正在提交，请稍后...");
        Map<String, String> params = new HashMap<>();
        params.put("stockcode", order.stockCode);
        params.put("prize", order.price);
        params.put("buycount", order.buyCount);
        String url = String.format(ApiUrls.DEAL_BUY_URL, AccountManager.getInstance().getProfile().getServerUid(), AccountManager.getInstance().getProfile().getServerAid());
        getLoadingHelper().requestWithParams(params, url, new BuyOrderCallback(this));
    }

    /**
     * Maps a server result code to a message; a code not listed here comes back unchanged, so "-5"
     * yields "-5". rt must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    final String getResultMessage(String rt) {
        String detail = rt;
        switch (rt) {
            case "1":
                detail = "买入成功";
                break;
            case "2":
                detail = "委托成功";
                break;
            case "-1":
                detail = "大赛参与者最后一个交易日无法买入股票";
                break;
            case "-2":
                detail = "超出了您的购买能力";
                break;
            case "-3":
                detail = "超出可卖数";
                break;
            case "-4":
                detail = "操作失败";
                break;
            case "-11":
                detail = "股票代码/股票价格/股票数量不能为空";
                break;
            case "-12":
                detail = "盘前初始化时间";
                break;
            case "-13":
                detail = "盘后清算时间";
                break;
            case "-14":
                detail = "股票代码不正确";
                break;
            case "-15":
                detail = "买入数量必须是100的倍数";
                break;
            case "-16":
                detail = "新股当天不能买入";
                break;
            case "-17":
                detail = "停盘股票不能买卖";
                break;
            case "-18":
                detail = "涨跌停股票不能买卖";
                break;
            case "-19":
                detail = "股票价格必须在跌停价和涨停价之间";
                break;
            case "-99":
                detail = "用户身份验证失败";
                break;

        }
        return detail;
    }

    /**
     * Shows a result message with a single confirm button whose listener is
     * BuyActivityNavClickListener; there is no cancel button. Errors while building the dialog are
     * printed and swallowed.
     */
    public void showAlertDialog(String message) {
        try {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.create().setTitle("提示").setMessage(message).setPositiveButton("确认", new BuyActivityNavClickListener(this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the binary quote for the code in the input field without caching; StockDataCallback
     * handles the response, and the request is tagged with this activity's toString().
     */
    final void loadQuote() {
        DialogUtils.showProgressDialog(this, "正在加载，请稍后...");

        HttpRequest request = new HttpRequest();
        request.responseType = ResponseType.BINARY;
        request.mode = RequestMode.STATIC;
        request.tag = this.toString();
        boolean isSzMarket;
        String prefix;
        // Codes of 600000 and above go to the "sh" path, the rest to "sz": "600519" becomes
        // "sh/600519", and "000001" parses to 1 and is padded back to "sz/000001" by %06d.
        int intcode = Utils.parseInt(codeInput.getText().toString());
        isSzMarket = (intcode >= 600000) ? false : true;
        if (isSzMarket)
            prefix = String.format("sz/%06d", intcode);
        else
            prefix = String.format("sh/%06d", intcode);
        request.url = String.format(ApiUrls.QUOTE_DATA_URL, prefix);
        request.cacheable = false;
        request.listener = new StockDataCallback(this);

        HttpClient.getInstance().execute(request);
    }

    /**
     * Copies the quote into every field, colouring each price against the previous close: above
     * uses colour 0, equal uses 2, below uses 1. Volumes and turnover always use colour 3.
     */
    final void refreshQuote() {
        // Fields are read as QM_QuoteActivity reads them: header.price is the previous close.
        String t;
        int color;
        // The progress dialog is closed before the zero check, so a quote with no previous close
        // still clears the spinner but leaves every field unchanged.
        DialogUtils.dismissProgressDialog();
        if (quote.header.price == 0) return;
        // The same three-way comparison repeats below for high, open, low and each ask and bid
        // price.
        if (quote.body.last > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.last == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        t = String.format("%.2f", quote.body.last);
        priceText.setText(t);
        priceText.setTextSize(30.0F);
        priceText.setTextColor(color);
        // The latest price is also written into the order price field, so each refresh replaces
        // any price the user typed.
        priceInput.setText(t);

        // Example: last 10.50 against a previous close of 10.00 gives a change of 0.50 and a
        // percentage of 0.50 / 10.00 * 100 = 5.00%, shown as "5.00%".
        float change = quote.body.last - quote.header.price;
        t = String.format("%.2f", change);
        changeText.setText(t);
        changeText.setTextColor(color);

        float changePercent = 0.0f;
        if (quote.header.price != 0) changePercent = change / quote.header.price * 100;
        t = String.format("%.2f%%", changePercent);
        changePercentText.setText(t);
        changePercentText.setTextColor(color);

        if (quote.body.high > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.high == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        t = String.format("%.2f", quote.body.high);
        highText.setText(t);
        highText.setTextColor(color);

        t = String.format("%.2f", quote.body.open);
        if (quote.body.open > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.open == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        openText.setText(t);
        openText.setTextColor(color);

        t = String.format("%.2f", quote.body.low);
        if (quote.body.low > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.low == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        lowText.setText(t);
        lowText.setTextColor(color);

        // The previous close itself is always shown in the neutral colour.
        t = String.format("%.2f", quote.header.price);
        color = colorAttrs.getColor(2, 0);
        prevCloseText.setText(t);
        prevCloseText.setTextColor(color);

        // Volumes are divided by 100 and truncated to show lots, so 12345 shares shows as 123.
        long volume = (long) (quote.body.volume / 100f);
        t = String.format("%d", volume);
        color = colorAttrs.getColor(3, 0);
        volumeText.setText(t);
        volumeText.setTextColor(color);

        // Turnover is shown in units of 10,000, truncated, so 1234567 shows as 123.
        long amount = (long) (quote.body.amount / 10000f);
        t = String.format("%d", amount);
        color = colorAttrs.getColor(3, 0);
        amountText.setText(t);
        amountText.setTextColor(color);

        t = String.format("%.2f", quote.body.ask1Price);
        if (quote.body.ask1Price > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.ask1Price == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        ask1Price.setText(t);
        ask1Price.setTextColor(color);


        t = String.format("%.2f", quote.body.ask2Price);
        if (quote.body.ask2Price > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.ask2Price == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        ask2Price.setText(t);
        ask2Price.setTextColor(color);

        t = String.format("%.2f", quote.body.ask3Price);
        if (quote.body.ask3Price > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.ask3Price == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        ask3Price.setText(t);
        ask3Price.setTextColor(color);

        t = String.format("%.2f", quote.body.ask4Price);
        if (quote.body.ask4Price > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.ask4Price == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        ask4Price.setText(t);
        ask4Price.setTextColor(color);

        t = String.format("%.2f", quote.body.ask5Price);
        if (quote.body.ask5Price > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.ask5Price == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        ask5Price.setText(t);
        ask5Price.setTextColor(color);

        // The orange colour set here is reused for the remaining ask volumes without being read
        // again.
        volume = (long) (quote.body.ask1Volume / 100f);
        t = String.format("%d", volume);
        color = colorAttrs.getColor(3, 0);
        ask1Volume.setText(t);
        ask1Volume.setTextColor(color);

        volume = (long) (quote.body.ask2Volume / 100f);
        t = String.format("%d", volume);
        ask2Volume.setText(t);
        ask2Volume.setTextColor(color);

        volume = (long) (quote.body.ask3Volume / 100f);
        t = String.format("%d", volume);
        ask3Volume.setText(t);
        ask3Volume.setTextColor(color);

        volume = (long) (quote.body.ask4Volume / 100f);
        t = String.format("%d", volume);
        ask4Volume.setText(t);
        ask4Volume.setTextColor(color);

        volume = (long) (quote.body.ask5Volume / 100f);
        t = String.format("%d", volume);
        ask5Volume.setText(t);
        ask5Volume.setTextColor(color);

        t = String.format("%.2f", quote.body.bid1Price);
        if (quote.body.bid1Price > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.bid1Price == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        bid1Price.setText(t);
        bid1Price.setTextColor(color);

        t = String.format("%.2f", quote.body.bid2Price);
        if (quote.body.bid2Price > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.bid2Price == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        bid2Price.setText(t);
        bid2Price.setTextColor(color);

        t = String.format("%.2f", quote.body.bid3Price);
        if (quote.body.bid3Price > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.bid3Price == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        bid3Price.setText(t);
        bid3Price.setTextColor(color);

        t = String.format("%.2f", quote.body.bid4Price);
        if (quote.body.bid4Price > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.bid4Price == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        bid4Price.setText(t);
        bid4Price.setTextColor(color);

        t = String.format("%.2f", quote.body.bid5Price);
        if (quote.body.bid5Price > quote.header.price) {
            color = colorAttrs.getColor(0, 0);
        } else if (quote.body.bid5Price == quote.header.price) {
            color = colorAttrs.getColor(2, 0);
        } else {
            color = colorAttrs.getColor(1, 0);
        }
        bid5Price.setText(t);
        bid5Price.setTextColor(color);

        volume = (long) (quote.body.bid1Volume / 100f);
        t = String.format("%d", volume);
        color = colorAttrs.getColor(3, 0);
        bid1Volume.setText(t);
        bid1Volume.setTextColor(color);

        volume = (long) (quote.body.bid2Volume / 100f);
        t = String.format("%d", volume);
        bid2Volume.setText(t);
        bid2Volume.setTextColor(color);

        volume = (long) (quote.body.bid3Volume / 100f);
        t = String.format("%d", volume);
        bid3Volume.setText(t);
        bid3Volume.setTextColor(color);

        volume = (long) (quote.body.bid4Volume / 100f);
        t = String.format("%d", volume);
        bid4Volume.setText(t);
        bid4Volume.setTextColor(color);

        volume = (long) (quote.body.bid5Volume / 100f);
        t = String.format("%d", volume);
        bid5Volume.setText(t);
        bid5Volume.setTextColor(color);

        // Recomputes the maximum count from the new last price, which also resets the count field.
        updateMaxCount();
    }

    /**
     * Puts the largest whole-lot share count the available funds cover into both the maximum label
     * and the count field, so any count the user typed is replaced.
     */
    private void updateMaxCount() {
        // Dividing by 1.003 leaves a 0.3% allowance over the price, so the lot count is taken from
        // funds / (price * 1.003).
        float Fee = 1.003f;
        long lots = 0;
        float m = AccountManager.getInstance().getMoneyStore().getAvailableMoney();
        // Without a last price the division is skipped and the maximum stays 0.
        if (quote.body.last != 0) {
            lots = (long) (m / quote.body.last / Fee / 100);
        }
        // Example: 5000 at a last price of 12.34 gives 5000 / 12.34 / 1.003 / 100 ≈ 4.04, so 4
        // lots and 400 shares.
        maxCountText.setText(String.valueOf(100 * lots));
        countInput.setText(String.valueOf(100 * lots));
    }

    /**
     * Holds the order fields as strings, exactly as they are posted; the private constructor lets
     * only code in this activity create one.
     */
    class OrderRequest {
        public String stockCode;
        public String price;
        public String buyCount;

        private OrderRequest() {}
    }

    /**
     * Shows the suggestions list as read at the time each row is drawn; callers must call
     * notifyDataSetChanged after changing the list.
     */
    private class SuggestAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public Object getItem(int position) {
            return suggestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused: a new row is inflated and gets a ViewHolder only when convertView
            // is null; otherwise the holder stored in the tag is read back.
            if (convertView == null) {
                convertView = LayoutInflater.from(BuyActivity.this).inflate(R.layout.pmenu_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.label = (TextView) convertView.findViewById(R.id.tvMenuItem);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String text = suggestions.get(position);
            // Each entry is trimmed and followed by two spaces before display.
            holder.label.setText(text.trim() + "  ");
            return convertView;
        }

        private final class ViewHolder {
            TextView label;
        }
    }

}
