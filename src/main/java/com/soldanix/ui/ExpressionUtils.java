/*
 * Renders emoticon codes in chat text as images and builds the picker grid used to choose them.
 * replaceWithImages covers each [face:name] or [C7^name] code with an ImageSpan of the drawable
 * whose R.drawable field has that name. createSmileyGrid shows the 30 icons and loads the matching
 * code texts into the static smileyTexts array. getFaceSpan and getC7Span read that array to build
 * the code for a picked position, so the grid must be created before either of them is called.
 */
package com.soldanix.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.cf8.live.R;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtils {
	
	/**
	 * group(1) is a name with no square brackets. It must match a field of
	 * R.drawable (a face drawable).
	 */
	public static final String FACE_PATTERN = "\\[face:([^\\[\\]]+)\\]";
	/**
	 * Like FACE_PATTERN, but for [C7^name] codes; group(1) is likewise looked up as an R.drawable
	 * field.
	 */
	public static final String C7_PATTERN = "\\[C7\\^([^\\[\\]]+)\\]";
	
	/**
	 * Picker icons in grid order; index i pairs with entry i of the smiley_texts string array, and
	 * createSmileyGrid checks that both have the same length.
	 */
	private static int[] smileyIcons = {  
            R.drawable.gaoxing, R.drawable.ding,  
            R.drawable.fanu, R.drawable.hanyan,  
            R.drawable.kelian, R.drawable.aoman,  
            R.drawable.baoquan, R.drawable.dabing,  
            R.drawable.bishi, R.drawable.dangao,  
            R.drawable.dao,  R.drawable.deyi,  
            R.drawable.dilei, R.drawable.haixiu,  
            R.drawable.huaixiao, R.drawable.kafei,  
            R.drawable.koubi, R.drawable.kulou,  
            R.drawable.liwu, R.drawable.ok,  
            R.drawable.se, R.drawable.shengli,  
            R.drawable.shuai, R.drawable.shui,  
            R.drawable.weiqu, R.drawable.woshou,  
            R.drawable.yinxian, R.drawable.youhengh,
            R.drawable.zhemo, R.drawable.zhutou 
    };  private static  String[] smileyTexts;
      
    private static int smileyTextsRes = R.array.smiley_texts;  
    
	public static SpannableStringBuilder replaceWithImages(Context context,
			CharSequence text, String PatternStr) throws Exception {

		// CASE_INSENSITIVE also lets a code such as [FACE:name] match, but the name must still
		// match a field name exactly.
		Pattern pattern = Pattern.compile(PatternStr,  
                Pattern.CASE_INSENSITIVE);  
        Matcher matcher = pattern.matcher(text);  
        
        // Both code kinds are drawn at 25dp here, while getC7Span uses 30dp.
        int dimension = DensityUtil.dipToPx(context, 25);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

		while (matcher.find()) {
			// the matched name is looked up as a drawable resource field
			Class<R.drawable> drawable = R.drawable.class;
			// getDeclaredField throws when no drawable field has that name, and the exception
			// leaves this method, so one unknown code fails the whole call.
			int resId = Utils.parseInt(drawable.getDeclaredField(matcher.group(1)).get(null).toString());
			
			if(resId != 0) {
                Drawable d = context.getResources().getDrawable(resId);
                d.setBounds(0, 0, dimension, dimension);
                
                if(PatternStr.equals(FACE_PATTERN)) {
                	ImageSpan span = new ImageSpan(d);
                    // The span covers the full code: 6 characters for "[face:", 1 for "]", plus
                    // the name, so [face:ok] covers 7 + 2 = 9 characters.
                    ssb.setSpan(span, matcher.start(), matcher.start()
                            + 7 + matcher.group(1).length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else {
					ImageSpan span = new ImageSpan(d);
                    // Here the prefix "[C7^" is 4 characters plus 1 for "]", so [C7^ok] covers 5 +
                    // 2 = 7 characters.
                    ssb.setSpan(span, matcher.start(), matcher.start()
                            + 5 + matcher.group(1).length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
                
                
            }  
        }
		
		return ssb;

	}
	    
	   public static GridView createSmileyGrid(Context context) {  
	        final GridView grid = new GridView(context);  
	        grid.setNumColumns(6);  
	        grid.setBackgroundColor(Color.rgb(238, 238, 238));  
	        grid.setLayoutParams(new ViewGroup.LayoutParams(  
	                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));  
	        grid.setGravity(Gravity.CENTER);  
	          
	        // Fills the shared static array that getFaceSpan and getC7Span read.
	        smileyTexts = context.getResources().getStringArray(smileyTextsRes);  
	          
	        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();  
	        if (smileyIcons.length != smileyTexts.length) {  
	            throw new IllegalStateException("Smiley resource ID/text mismatch");  
	        }  
	        // Each item map holds only the drawable id under "image", which SimpleAdapter binds to
	        // the bq_img view of each item_expression cell.
	        for (int i = 0; i < smileyIcons.length; i++) {  
	            Map<String, Object> listItem = new HashMap<String, Object>();  
	            listItem.put("image", smileyIcons[i]);  
	            listItems.add(listItem);  
	        }  
	          
	        SimpleAdapter adapter = new SimpleAdapter(context, listItems,  
	                R.layout.item_expression, new String[] { "image" },  
	                new int[] { R.id.bq_img});  
	        
	        grid.setAdapter(adapter);  
	        
	        return grid;  
	    }
	   
	   public static SpannableString getFaceSpan(Context context,int pos)
	   {
	       SpannableString ss = null;
	       try {
		       // The icon index wraps at 30 but the text index does not, so pos must be below the
		       // smileyTexts length. Any exception here, including a null smileyTexts before
		       // createSmileyGrid has run, yields an empty span.
		       Drawable d = context.getResources().getDrawable(smileyIcons[pos%30]);  
		       int dimension = DensityUtil.dipToPx(context, 25);
		       d.setBounds(0, 0, dimension, dimension);   
		       
		       ImageSpan span = new ImageSpan(d);  
		       // The span covers the whole code string, so the inserted text is a [face:...] code
		       // that replaceWithImages can render again later.
		       String st = "[face:" + smileyTexts[pos] + "]";  
		       ss = new SpannableString(st);  
		       ss.setSpan(span, 0, st.length(),  
		               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		} catch (Exception e) {
			e.printStackTrace();
			ss = new SpannableString("");
		}
	       
	       return ss;
	   }
	   
	   public static SpannableString getC7Span(Context context,int pos)
	   {
		   SpannableString ss = null;

		   try {
			   Drawable d = context.getResources().getDrawable(smileyIcons[pos%30]);  
			   int dimension = DensityUtil.dipToPx(context, 30);
			   d.setBounds(0, 0, dimension, dimension);   

			   ImageSpan span = new ImageSpan(d);  
			   String st = "[C7^" + smileyTexts[pos] + "]";  
			   ss = new SpannableString(st);  
			   ss.setSpan(span, 0, st.length(),  
			           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		} catch (Exception e) {
			e.printStackTrace();
			ss = new SpannableString("");
		}
	       
	       return ss;
	   }
}
