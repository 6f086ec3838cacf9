/*
 * Renders post text into a TextView with line breaks, clickable stock tags and emoticon images.
 * formatText turns newlines into HTML breaks and rewrites each [C6^name^code] tag as an underlined
 * HTML link whose target is the tag's inner text. It then parses the HTML, replaces each resulting
 * URLSpan with a TagLinkSpan, and finally swaps [C7^...] tags for images. Clicking a TagLinkSpan
 * applies the tagged code to the quote settings and opens the market screen.
 */
package com.soldanix.bbs;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.soldanix.market.QM_MainActivity;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.ExpressionUtils;
import com.b.c.stock.CodeTable;
import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.b.c.stock.model.TextInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帖子内容文本格式化辅助类
 */
public class PostTextFormatter {

    private Context context;
    /**
     * Group 1 is the displayed name and group 2 the numeric code; square brackets cannot appear
     * inside a tag.
     */
    private final String tagRegex = "\\[C6\\^([^\\[\\]]+)\\^(\\d+)\\]";

    public PostTextFormatter(Context context) {
        this.context = context;
    }

    public void formatText(TextView textView, String oldText) {
        String newText = oldText;
        // /n变<br>
        newText = newText.replace("\n", "<br />");

        // 链接标识转换成HTML标签格式
        Pattern pattern = Pattern.compile(tagRegex, Pattern.DOTALL);
        Matcher m = pattern.matcher(newText);
        // Each pass replaces the leftmost remaining tag. "[C6^ABC^600000]" becomes a link to
        // C6^ABC^600000 showing ABC underlined, with the brackets removed for the link target.
        // Newlines are converted first so they survive the HTML parse.
        while (m.find()) {
            String tagName = m.group(1);
            String tagData = m.group();
            tagData = tagData.substring(1, tagData.length() - 1);

            newText = newText.replaceFirst(
                    tagRegex, Matcher.quoteReplacement("<a href=\"" + tagData + "\"><u>" + tagName + "</u></a>")
            );
        }

        textView.setText(newText);
        textView.setText(Html.fromHtml(newText));
        // LinkMovementMethod lets the spans receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());// 否则不响应

        // 将原来的HTML标签相应抽换成自定义的功能
        CharSequence cs = textView.getText();
        // Only a Spannable result carries URLSpans to replace; otherwise the text goes unchanged
        // to the emoticon step.
        if (cs instanceof Spannable) {
            int end = cs.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urlsSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(cs);
            // clearSpans removes every span from the copy, including the URLSpans and the
            // underline from the u tag, so only the TagLinkSpans set below remain. A ClickableSpan
            // draws its own underline.
            ssb.clearSpans();

            for (URLSpan url : urlsSpans) {
                TagLinkSpan tagSpan = new TagLinkSpan(url.getURL());
                // Start and end are read from the parsed text, which holds the same characters as
                // the copy.
                ssb.setSpan(tagSpan, sp.getSpanStart(url), sp.getSpanEnd    (url),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(ssb);
        }

        // 处理表情
        try {
            // Runs on the text that already holds the link spans; if it throws, the linked text
            // stays as set.
            SpannableStringBuilder spannable = ExpressionUtils.replaceWithImages(context,
                    textView.getText(), "\\[C7\\^([^\\[\\]]+)\\]");
            textView.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义标签处理
     */
    class TagLinkSpan extends ClickableSpan {
        /**
         * Holds the link target split on ^, for example C6, ABC and 600000.
         */
        String[] parts; // 取出分隔标识的字符串数组

        public TagLinkSpan(String raw) {
            // 原字符串按^分隔
            parts = raw.split("\\^");
        }

        @Override
        public void onClick(View widget) {
            Intent intent = null;
            // Only C6 targets act; any other prefix leaves intent null and the click does nothing.
            if (parts[0].equals("C6")) {
                // 股票代码
                ParseInfo parseInfo = new ParseInfo();
                parseInfo.code = Utils.parseInt(parts[2]);
                // Codes of one million or more get group 1 and smaller ones group 0: 600000 gives
                // 0, and 1000001 gives 1.
                parseInfo.group = (parseInfo.code / 1000000 > 0 ? 1 : 0);
                TextInfo textInfo = CodeTable.getInstance().findEntry(parseInfo.code);

                // Label and index are set only when the code table has an entry for the code.
                if (textInfo != null) {
                    parseInfo.label = textInfo.title;
                    parseInfo.index = textInfo.level;
                }
                QuoteSettings.getInstance().apply(parseInfo);

                intent = new Intent(context, QM_MainActivity.class);
                // If the market screen is already in the task, CLEAR_TOP closes the activities
                // above it instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }
}
