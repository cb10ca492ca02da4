/*
 * Turns face codes in text into inline image spans for TextViews and builders. The lazily created
 * singleton must get init with a Context first. init loads the resources, a face size, and a map
 * from each face's text to its drawable id. applyFaces, applyFacesWithSize and showFaceText scan
 * start and end markers to place spans, and throw IllegalAccessError if init was skipped. The tag
 * methods prefix a title with one or two bracketed tag icons chosen by the night-mode setting.
 * parseExpressions takes a separate regex path that decodes and scales a bitmap for each match.
 */
package com.selvono.android.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.QQPhiz;
import com.selvono.android.common.model.image.ModelUtils;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.rrsy.R;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情辅助类
 */
public class ExpressionHelper {

	private static ExpressionHelper instance = null;

	private Context context;
	private Resources resources;
	private HashMap<String, Integer> faceMap;
	private int faceSize;

	private ExpressionHelper() {
		
	}

	/**
	 * Synchronized so that concurrent first callers share one instance. init is not run here, so
	 * callers must call it separately before using the face methods.
	 */
	public synchronized static ExpressionHelper getInstance() {
		if (instance == null) {
			instance = new ExpressionHelper();
		}
		return instance;
	}

	/**
	 * 初始化
	 * @param context
	 */
	public void init(Context context) {
		// A null context throws IllegalStateException before any field is touched, leaving any
		// earlier init in place.
		if (context == null) {
			throw new IllegalStateException(String.format(
					"%1$s configuration can not be initialized with null!",
					ExpressionHelper.class.getName()));
		}

		this.context = context;

		resources = this.context.getResources();

		// getDimension returns pixels as a float, and the cast truncates it to a whole pixel size
		// used by applyFaces and showFaceText.
		faceSize = (int) resources.getDimension(R.dimen.face_squares);
		
		List<QQPhiz> list = ModelUtils.getFaces();
		faceMap = new HashMap<String, Integer>();
		for (QQPhiz phiz : list) {
			// Keys are face texts; if two faces share a text, the later entry's drawable id
			// overwrites the earlier one.
			faceMap.put(phiz.getText(), phiz.getResId());
		}
	}
	
	/**
	 * 替换文本为表情
	 * @param builder
	 * @param imgSize
	 */
	public void applyFacesWithSize(SpannableStringBuilder builder, int imgSize) {
		checkInit();

		// The text is snapshotted once; setting spans does not change characters, so indices found
		// in str stay valid for builder.
		String str = builder.toString();
		int startIndex = str.indexOf(CacheUtils.FACE_START, 0);
		// imgSize is taken as dp and converted to pixels, so the same argument gives the same
		// physical size on any screen density.
		int size = UIHelper.dip2px(context, imgSize);

		// Each pass takes a start marker, then looks for the next start marker and the first end
		// marker after it. If another start comes before that end, the code runs from the later
		// start. With starts at 0 and 3 and an end at 6, only 3..6 is matched, spanning [3,7). If
		// no start lies before the end, the code runs from the current start. Unknown codes stay
		// as plain text. The scan resumes after the end marker, and start always grows, so the
		// loop terminates.
		while (startIndex != -1) {
			int start = startIndex + 1;
			startIndex = str.indexOf(CacheUtils.FACE_START, start);
			int endIndex = str.indexOf(CacheUtils.FACE_END, start);
			if (startIndex != -1 && startIndex < endIndex) {
				String phiz = str.substring(startIndex, endIndex + 1);
				Integer resId = faceMap.get(phiz);
				if (resId != null) {
					Drawable d = resources.getDrawable(resId);
					d.setBounds(0, 0, size, size);
					ImageSpan span = new ImageSpan(d);
					builder.setSpan(span, startIndex, endIndex + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				start = endIndex + 1;
			} else if (endIndex != -1) {
				String phiz = str.substring(start - 1, endIndex + 1);
				Integer resId = faceMap.get(phiz);
				if (resId != null) {
					Drawable d = resources.getDrawable(resId);
					d.setBounds(0, 0, size, size);
					ImageSpan span = new ImageSpan(d);
					builder.setSpan(span, start - 1, endIndex + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				start = endIndex + 1;
			}

			startIndex = str.indexOf(CacheUtils.FACE_START, start);
		}

	}

	/**
	 * 替换文本为表情
	 * @param builder
	 */
	public void applyFaces(SpannableStringBuilder builder) {
		// Same marker scan as applyFacesWithSize, but every image is sized to faceSize from init
		// instead of a caller-given dp value.
		checkInit();
		String str = builder.toString();
		int startIndex = str.indexOf(CacheUtils.FACE_START, 0);
		while (startIndex != -1) {
			int start = startIndex + 1;
			startIndex = str.indexOf(CacheUtils.FACE_START, start);
			int endIndex = str.indexOf(CacheUtils.FACE_END, start);
			if (startIndex != -1 && startIndex < endIndex) {
				String phiz = str.substring(startIndex, endIndex + 1);
				Integer resId = faceMap.get(phiz);
				if (resId != null) {
					Drawable d = resources.getDrawable(resId);
					d.setBounds(0, 0, faceSize, faceSize);
					ImageSpan span = new ImageSpan(d);
					builder.setSpan(span, startIndex, endIndex + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				start = endIndex + 1;
			} else if (endIndex != -1) {
				String phiz = str.substring(start - 1, endIndex + 1);
				Integer resId = faceMap.get(phiz);
				if (resId != null) {
					Drawable d = resources.getDrawable(resId);
					d.setBounds(0, 0, faceSize, faceSize);
					ImageSpan span = new ImageSpan(d);
					builder.setSpan(span, start - 1, endIndex + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				start = endIndex + 1;
			}
			startIndex = str.indexOf(CacheUtils.FACE_START, start);
		}
	}

	/**
	 * 根据文本填充内容
	 * @param tvContent
	 * @param source
	 */
	public void showFaceText(TextView tvContent, String source) {
		// A null or empty source just clears the TextView. checkInit is only reached for non-empty
		// text, so that case works even before init.
		if (!TextUtils.isEmpty(source)) {
			checkInit();
			int startIndex = source.indexOf(CacheUtils.FACE_START, 0);
			// Spans go onto a fresh SpannableString of the source, and the TextView receives it
			// only after every code is processed.
			SpannableString ss = new SpannableString(source);
			while (startIndex != -1) {
				int start = startIndex + 1;
				startIndex = source.indexOf(CacheUtils.FACE_START, start);
				int endIndex = source.indexOf(CacheUtils.FACE_END, start);
				if (startIndex != -1 && startIndex < endIndex) {
					String phiz = source.substring(startIndex, endIndex + 1);
					Integer resId = faceMap.get(phiz);
					if (resId != null) {
						Drawable d = resources.getDrawable(resId);
						d.setBounds(0, 0, faceSize, faceSize);
						ImageSpan span = new ImageSpan(d);
						ss.setSpan(span, startIndex, endIndex + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					start = endIndex + 1;
				} else if (endIndex != -1) {
					String phiz = source.substring(start - 1, endIndex + 1);
					Integer resId = faceMap.get(phiz);
					if (resId != null) {
						Drawable d = resources.getDrawable(resId);
						d.setBounds(0, 0, faceSize, faceSize);
						ImageSpan span = new ImageSpan(d);
						ss.setSpan(span, start - 1, endIndex + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					start = endIndex + 1;
				}
				startIndex = source.indexOf(CacheUtils.FACE_START, start);
			}
			tvContent.setText(ss);
		} else {
			tvContent.setText("");
		}
	}


	/** 将tag转换为图标的形式显示 此处在加载加载TextView的时候调用，
	 *  要在加载动态
	 * @param tv_title
	 * @param contentvalue 动态的内容
	 * @param type 精华 或 置顶
	 * 【置顶】 【精华】 
	 */
    public void showTagText(TextView tv_title, String contentvalue, String type) {
   	 // Builds the tag in brackets, a space, then the content. The image span replaces only the
   	 // bracketed tag, so the space and content stay as text.
   	 String value='【'+type+'】'+' '+contentvalue;

     SpannableStringBuilder builder = new SpannableStringBuilder();
     builder.append(value);
    
     Drawable d = null;

     ImageSpan imgSpan=null;
     
    // Night mode picks the _1 variants of the icons; the setting is read on every call, so a
    // change applies the next time a title is shown.
    boolean isNightMode = UserSettingStore.getInstance().loadSetting().isIsNightMode();
       if ("精华".equals(type)) {
    	   if(isNightMode){
   			d = context.getResources().getDrawable(R.drawable.icon_elite_1);
   		}else{
   			d = context.getResources().getDrawable(R.drawable.icon_elite);
   		}	
       }
       if ("置顶".equals(type)) {
    	   if(isNightMode){
      			d = context.getResources().getDrawable(R.drawable.icon_top_1);
	   		}else{
	   			d = context.getResources().getDrawable(R.drawable.icon_top);
	   		}	
       }
       
      // Bounds come from the drawable's own minimum size, so the icon keeps its natural size
      // rather than matching the text size.
      d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
      imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
    
      // value starts with the tag, so index is 0. For type 置顶 the bracketed tag is 4 characters,
      // and the span covers [0,4).
      int index=value.indexOf('【'+type+'】');
       
      builder.setSpan(imgSpan, index, index + ('【'+type+'】').length(),
    		  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      
      tv_title.setText(builder);
     
      
      }
    
    
    /**
     * 展示动态title 的精华与置顶的
     * @param tv_title
     * @param value 动态的内容
     * @param detail 内容实体
     */
	public void showDynamicTitle(TextView tv_title, String value,DynamicDetail detail) {
		
		// The four flag combinations are handled separately. A single flag delegates to
		// showTagText, both flags build a two-icon title here, and neither shows plain text.
		boolean isTop=detail.isIsTop();
		boolean isEssence=detail.isIsEssence();
		if(isTop && !isEssence){
			showTagText(tv_title,value,"置顶");
		}else if(!isTop && isEssence){
			showTagText(tv_title,value,"精华");
		}else if(isTop && isEssence){
			//【置顶】 【精华】
			String value1='【'+"置顶"+'】'+' '+'【'+"精华"+'】'+' '+value;
		    SpannableStringBuilder builder = new SpannableStringBuilder();
		    builder.append(value1);
		
		    Drawable d1 = null;
		    Drawable d2 = null;
		    
		    boolean isNightMode = UserSettingStore.getInstance().loadSetting().isIsNightMode();
			if (isNightMode) {		
				 d1 = context.getResources().getDrawable(
						 R.drawable.icon_top_1);
				 d2 = context.getResources().getDrawable(
						 R.drawable.icon_elite_1);
			} else {
				 d1 = context.getResources().getDrawable(
						 R.drawable.icon_top);
				 d2 = context.getResources().getDrawable(
						 R.drawable.icon_elite);
			}
				
			d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
			d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
			builder.setSpan(new ImageSpan(d1,
					ImageSpan.ALIGN_BASELINE), 0 , 4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ImageSpan(d2,
					ImageSpan.ALIGN_BASELINE), 5 , 9,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		  	tv_title.setText(builder);
		}else if(!isTop && !isEssence){
			tv_title.setText(value);
		}
    }
	

	/**
	 * 检测是否初始化
	 */
	private void checkInit() {
		// Only context is tested, because init assigns it first after the null check; any call
		// before init throws IllegalAccessError.
		if (context == null) {
			throw new IllegalAccessError(String.format(
					"%1$s must be init before using!",
					ExpressionHelper.class.getName()));
		}
	}
	
	/**
	 * 扩展正则
	 * @param context
	 * @param text
	 * @return
	 */
	 public SpannableString parseExpressions(Context context,
			 String text) {	     
		 SpannableString spannableString=new SpannableString(text);
	    
	     // The pattern matches an opening bracket, then 1 to 10 CJK characters, ASCII letters or
	     // digits, then a closing bracket.
	     Pattern sinaPatten = Pattern.compile("\\[[\u4E00-\u9FA5a-zA-Z0-9]{1,10}]", Pattern.CASE_INSENSITIVE);
	     try {	
	    	 // Any exception while spanning is logged, and the string is returned with whatever
	    	 // spans were already set.
	    	 applyExpressionSpan(context, spannableString, sinaPatten, 0);
	     } catch (Exception e) {
	            Log.e("dealExpression",e.getMessage());
	     }
	     return spannableString;
	 } 
	 
	 
	/** 
	 * 递归添加matcher
	 * @param context 
	 * @param spannableString 
	 * @param patten 
	 * @param start 
	 * @throws SecurityException 
	 * @throws NoSuchFieldException 
	 * @throws NumberFormatException 
	 * @throws IllegalAccessException 
	 * @throws IllegalArgumentException 
	*/ 
	private void applyExpressionSpan(Context context,SpannableString spannableString,
	           Pattern patten, int start) throws SecurityException,
	           NoSuchFieldException, NumberFormatException,
	           IllegalArgumentException, IllegalAccessException {
		
		 // A fresh matcher scans from the beginning on every call. Each call sets at most one
		 // span, then recurses past it. With two 4-character known codes at 0 and 4, the first
		 // call spans [0,4) and recurses with start 4. The second call skips the match at 0, spans
		 // [4,8), and stops because 8 equals the length.
		 Matcher matcher = patten.matcher(spannableString);
		    while (matcher.find()) { 
		        // 获取匹配到的具体字符 
		        String key = matcher.group(); 
		     
		        // 匹配字符串的开始位置 
		        int startPos = matcher.start(); 
		     
		        //利用Pattern递归的匹配图片 
		        if (startPos < start) { 
		            // Matches before start were already handled by an earlier call in the
		            // recursion, so they are passed over.
		            continue; 
		        } 
		        // The face list is refetched for every match, and delete entries are inserted at
		        // 20, 41 and 62 in ascending order. Each index therefore counts the entries
		        // inserted before it. The list needs at least 60 entries, or add throws
		        // IndexOutOfBoundsException, which parseExpressions catches and logs.
		        List<QQPhiz> list = ModelUtils.getFaces();
		        //如果有删除图标放到第20个位置
		        list.add(20, new QQPhiz(R.drawable.del_btn_nor, "[删除]"));
		        list.add(41, new QQPhiz(R.drawable.del_btn_nor, "[删除]"));
		        list.add(62, new QQPhiz(R.drawable.del_btn_nor, "[删除]"));
		        int resId = 0;
		        // The whole list is scanned and the last matching text wins. A resId still 0 means
		        // no face matched, so the while loop moves to the next match.
		        for (int i = 0; i < list.size(); i++) {
					if (key.equals(list.get(i).getText()) ) {
						resId = list.get(i).getResId();
					}
				}
		        if (resId != 0) { 
		            //通过图片资源id来得到bitmap，用一个ImageSpan来包装 
		            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		            int desiredWidth=(int) context.getResources().getDimension(R.dimen.bq_size); 
		            int desiredHeight=(int) context.getResources().getDimension(R.dimen.bq_size); 
		            // Each matched face is decoded and scaled to a bq_size square, so every image
		            // span has the same pixel size whatever the source bitmap's size.
		            Bitmap bitmapOrg = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
		            //创建一个 ImageSpan 
		             ImageSpan imageSpan = new ImageSpan(bitmapOrg); 
		            int end = matcher.start() + key.length(); 
		         
		            //将该图片替换字符串中规定的位置中 
		            spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		            // Recursion only happens while characters remain after the span. The break
		            // then stops this call's loop, since the recursive call has already covered
		            // the rest.
		            if (end < spannableString.length()) { 
		                //如果整个字符串还未验证完，则继续。。 
		                applyExpressionSpan(context,spannableString, patten,end); 
		            } 
		            break; 
		        } 
		    } 
	}

}
