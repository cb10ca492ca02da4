/*
 * Static helpers that decode bitmaps from file paths or URLs with a downsampling factor worked out
 * first, start the image save and load tasks, read the device contacts into one entry per phone
 * number, build a fixed emoticon table, and handle comma lists and URL query values. Both public
 * bitmap loaders get their options from getDecodeOptions, which reads the image bounds before the
 * real decode, so each load reads its source twice. loadContacts walks two cursors sorted by the
 * same id in step, each moving only forward. No state is kept between calls.
 */
package com.selvono.android.common.model.image;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Contact;
import com.selvono.android.common.model.entity.QQPhiz;
import com.selvono.android.rrsy.R;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ModelUtils
{
    /**
     * Despite the parameter name, uri is opened as a local file path. Its bounds and sample size
     * come from getDecodeOptions, and then the buffered stream is decoded with them. A null uri
     * throws NullPointerException directly. An unreadable file, or an image that decodes to null,
     * comes back as a RuntimeException wrapping the cause.
     */
    public static Bitmap loadBitmapFromFile(String uri)
    {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        Bitmap bitmap = null;
        if (uri != null)
        {
            try
            {
                fis = new FileInputStream(uri);
                bis = new BufferedInputStream(fis);
                bitmap = BitmapFactory.decodeStream(bis, null, getDecodeOptions(uri));
                
                if (bitmap == null)
                {
                    throw new NullPointerException("bitmap == null");
                }
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
            finally
            {
                // Errors while closing are ignored. This includes the NullPointerException raised
                // here when the file could not be opened and bis was never assigned.
                try
                {
                    bis.close();
                    fis.close();
                }
                catch (Exception e)
                {
                    
                }
            }
        }
        else
        {
            throw new NullPointerException("uri == null");
        }
        return bitmap;
    }
    
    /**
     * Decodes at full size with default options. It closes both its buffer and the caller's
     * stream, so the caller cannot reuse in afterwards. A null result becomes a RuntimeException,
     * as in the public loaders.
     */
    private static Bitmap decodeStream(InputStream in)
    {
        BufferedInputStream bis = null;
        Bitmap bitmap = null;
        try
        {
            bis = new BufferedInputStream(in);
            bitmap = BitmapFactory.decodeStream(bis, null, null);
            
            if (bitmap == null)
            {
                throw new NullPointerException("bitmap == null");
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            try
            {
                bis.close();
                in.close();
            }
            catch (Exception e)
            {
                
            }
        }
        return bitmap;
    }
    
    /**
     * Opens uri as a URL and decodes it with options from getDecodeOptions. That method has
     * already fetched the same URL once to read its bounds, so the resource is downloaded twice. A
     * null uri throws NullPointerException. Network and decode failures come back as a
     * RuntimeException.
     */
    public static Bitmap loadBitmapFromUrl(String uri)
    {
        InputStream fis = null;
        BufferedInputStream bis = null;
        Bitmap bitmap = null;
        if (uri != null)
        {
            try
            {
                URL url = new URL(uri);
                fis = url.openConnection().getInputStream();
                bis = new BufferedInputStream(fis);
                bitmap = BitmapFactory.decodeStream(bis, null, getDecodeOptions(uri));
                
                if (bitmap == null)
                {
                    throw new NullPointerException("bitmap == null");
                }
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
            finally
            {
                try
                {
                    bis.close();
                    fis.close();
                }
                catch (Exception e)
                {
                    
                }
            }
        }
        else
        {
            throw new NullPointerException("uri == null");
        }
        return bitmap;
    }
    
    /**
     * The first decode runs with inJustDecodeBounds set, so it only fills outWidth and outHeight
     * and allocates no pixels. The source is first tried as a URL. If that throws, for example
     * because a plain file path is not a valid URL, it is read as a file instead.
     */
    private static Options getDecodeOptions(String uri)
    {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        try
        {
            InputStream in = new URL(uri).openStream();
            try
            {
                BitmapFactory.decodeStream(in, null, options);
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            BitmapFactory.decodeFile(uri, options);
        }
        
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        int maxViewWidth = 500;
        int maxViewHeight = 500;
        
        // RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888, and it drops
        // alpha. This halves memory for the decoded image.
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        
        // If either size is 0 the sample size stays 1. Otherwise it is the integer average of the
        // per-axis downscale factors against a 500 by 500 target. For 2000x1000 the factors are 4
        // and 2, which gives 3. For 400x300 both factors are 0, which gives 0, and BitmapFactory
        // treats that like 1, so the image is not downsampled.
        if (imgWidth != 0 && imgHeight != 0)
        {
            int sampleWidth = imgWidth / maxViewWidth;
            int sampleHeight = imgHeight / maxViewHeight;
            options.inSampleSize = (sampleWidth + sampleHeight) / 2;
        }
        
        // Cleared so that the caller's decode with these options returns real pixels rather than
        // bounds only.
        options.inJustDecodeBounds = false;
        return options;
    }
    
    /**
     * The same activity is passed twice. It is the first argument handed on to RequestTask, and it
     * is also the activity that sends the media scan broadcast in SaveImageTask.onSucceeded.
     */
    public static void saveImage(Activity activity, ResultCallback<Uri> callback, Bitmap bitmap, Context ctx)
    {
        new SaveImageTask(activity, callback, ctx, bitmap, activity).executeAsync();
    }
    
    public static void loadImage(Activity activity, ResultCallback<Bitmap> callback, String fileUrl, Context ctx)
    {
        new LoadImageTask(activity, callback, fileUrl, ctx).executeAsync();
    }
    
    /**
     * The division is done on long values, so the fraction is dropped before the result widens to
     * double. For example, 1500 ms gives 1.0.
     */
    public static double currentTimeSeconds()
    {
        return System.currentTimeMillis() / 1000;
    }
    
    /**
     * Returns one Contact per phone number of each raw contact not marked deleted, and each entry
     * carries that contact's id and name. Raw contact ids are read in ascending order. A single
     * data cursor, also sorted by raw_contact_id, is stepped forward alongside them like a merge
     * join, so each data row is visited once. A raw contact with no phone rows adds nothing. Any
     * failure inside the loop closes both cursors and rethrows as SQLException. A null or empty id
     * cursor gives an empty list.
     */
    public static List<Contact> loadContacts(Context ctx){
    	List<Contact> contacts = new ArrayList<Contact>();
		Cursor contactIdCur = ctx.getContentResolver().query(Uri.parse("content://com.android.contacts/raw_contacts"), new String[]{"_id"}, "deleted=0", null, "_id asc");
		Cursor phoneCur = null;
		if(contactIdCur == null || !contactIdCur.moveToFirst()){
			closeCursor(contactIdCur);
			return contacts;
		}
		contactIdCur.getCount();
		int id_index = contactIdCur.getColumnIndex("_id");
		int mimeIndex = 0;
		int raw_contactIndex = 0;
		int dataIndex = 0;
		// once the data cursor is exhausted it stays exhausted for the remaining contacts
		boolean isEnd = false;
		if (contactIdCur.moveToFirst()) { 
			do {
				try{
				Contact c = new Contact();
				long raw_contact_id = contactIdCur.getLong(id_index);
				c.setId(raw_contact_id);
				// The data cursor is opened only once, on the first contact. Its lower bound is
				// that first id, because later ids only grow. It selects the name, phone and group
				// membership rows.
				if(phoneCur == null){
					String[] proj = new String[]{"mimetype", "raw_contact_id", "data1", "_id"}; 
					StringBuilder selection = new StringBuilder(); 
					selection.append("raw_contact_id" + " >= " + raw_contact_id). 
					append(" and (").append("mimetype" + "=" + "'vnd.android.cursor.item/name"). 
					append("' or ").append("mimetype" + "=" + "'vnd.android.cursor.item/phone_v2"). 
					append("' or ").append("mimetype" + "=" + "'vnd.android.cursor.item/group_membership"). 
					append("')"); 
					phoneCur = ctx.getContentResolver().query( Uri.parse("content://com.android.contacts/data"), proj,  
							selection.toString(), null, "raw_contact_id asc");
					// A null data cursor ends the whole load with the list collected so far, which
					// is still empty at this point.
					if(phoneCur == null){
						closeCursor(contactIdCur);
						closeCursor(phoneCur);
						return contacts;
					}
					// An empty data cursor sets isEnd, so every contact skips the row loop, gets
					// no phones and adds no entries.
					if(!phoneCur.moveToFirst()){
						isEnd = true;
						closeCursor(phoneCur);
					}else{
	                mimeIndex = phoneCur.getColumnIndex("mimetype"); 
	                raw_contactIndex = phoneCur.getColumnIndex("raw_contact_id"); 
	                dataIndex = phoneCur.getColumnIndex("data1"); 
	                phoneCur.getColumnIndex("_id"); 
	                
	                phoneCur.moveToFirst();  
					}
				}

                 while(!isEnd){  
                     long raw_contact_id_curer = phoneCur.getLong(raw_contactIndex);  
                     // A row for a lower id belongs to no listed contact and is skipped.
                     if(raw_contact_id_curer != 0 && raw_contact_id_curer < raw_contact_id){
                         if(!phoneCur.moveToNext()) {
                             isEnd = true;
                             break;
                         }
                         continue;
                     }
                     // A row for a higher id ends this contact. The cursor stays on that row so
                     // the next contact can consume it.
                     if((raw_contact_id_curer == 0) || (raw_contact_id != raw_contact_id_curer)){ 
                         break;  
                     }  
                     // The switch compares the mimetype's hashCode against two fixed values. One
                     // branch sets the name from data1, and the other adds data1 to the phone
                     // list. Rows whose hash matches neither value are passed over.
                     String mimeType = phoneCur.getString(mimeIndex);  
                     // A null mimetype ends this contact's rows without moving the cursor.
                     if(mimeType == null) break;  
                     switch (mimeType.hashCode()) {  
                             case -1079224304:  
                                     String name = phoneCur.getString(dataIndex); 
                                     c.setName(name);
                                     break;  
                             case 684173810:  
                           	  	String phone = phoneCur.getString(dataIndex); 
                           		c.getPhoneList().add(phone);  
                               	break;  
                     }  
                       
                     // Moving past the last row sets isEnd. From then on every later contact skips
                     // the loop and ends up with no phones.
                     if(!phoneCur.moveToNext()) {  
                 	  isEnd = true;
                 	  break;  
                     }  
                 }
                 
                 // When no name was read, the first non-empty phone is used as the name. For
                 // example, phones "" and "12345" give the name "12345". If neither a name nor a
                 // phone exists, the name becomes "".
                 String name = c.getName();
                 if(name == null || name.equals("")){
                 	for(String phone : c.getPhoneList()){
                 		if(phone != null && !phone.equals("")){
                 			name = phone;
                 			break;
                 		}
                 	}
                 }

                 c.setName(name == null ? "" : name);
                 
                 // Flattens the contact into one entry per phone. Every "+86" and every space is
                 // removed from each number, so "+86 123 4567" becomes "1234567". A null phone
                 // throws here, and that ends the load as an SQLException.
                 for(String phone : c.getPhoneList()){
                     Contact c1 = new Contact();
                     c1.setId(c.getId());
                     c1.setName(c.getName());
               	  	String p = phone.replace("+86", "").replace(" ", ""); 
               	  	c1.setPhone(p);
               	  	contacts.add(c1);
                 }
	 			}catch(Exception e){
					closeCursor(contactIdCur);
					closeCursor(phoneCur);
					throw new SQLException(e.toString());
				}
			} while (contactIdCur.moveToNext());
			closeCursor(contactIdCur);
			closeCursor(phoneCur);
			
		}else{
			closeCursor(contactIdCur);
		}
		return contacts;
	}

	/**
	 * Accepts null so that callers can close a cursor that may never have been opened.
	 */
	private static void closeCursor(Cursor cursor) {
		if(cursor != null){
			cursor.close();
		}
	}
	
	/**
	 * Builds a new list of 120 emoticons on each call. Each entry pairs a drawable resource with
	 * its bracketed text tag, in order from face1 to face120, so list position n holds drawable
	 * face(n+1).
	 */
	public static List<QQPhiz> getFaces()
	{
			List<QQPhiz> arr = new ArrayList<QQPhiz>();
			arr.add(new QQPhiz(R.drawable.face1,"[微笑]"));
			arr.add(new QQPhiz(R.drawable.face2,"[撇嘴]"));
			arr.add(new QQPhiz(R.drawable.face3,"[色]"));
			arr.add(new QQPhiz(R.drawable.face4,"[发呆]"));
			arr.add(new QQPhiz(R.drawable.face5,"[得意]"));
			arr.add(new QQPhiz(R.drawable.face6,"[流泪]"));
			arr.add(new QQPhiz(R.drawable.face7,"[害羞]"));
			arr.add(new QQPhiz(R.drawable.face8,"[闭嘴]"));
			arr.add(new QQPhiz(R.drawable.face9,"[睡觉]"));
			arr.add(new QQPhiz(R.drawable.face10,"[大哭]"));
			arr.add(new QQPhiz(R.drawable.face11,"[尴尬]"));
			arr.add(new QQPhiz(R.drawable.face12,"[发怒]"));
			arr.add(new QQPhiz(R.drawable.face13,"[调皮]"));
			arr.add(new QQPhiz(R.drawable.face14,"[龇牙]"));
			arr.add(new QQPhiz(R.drawable.face15,"[惊讶]"));
			arr.add(new QQPhiz(R.drawable.face16,"[难过]"));
			arr.add(new QQPhiz(R.drawable.face17,"[酷]"));
			arr.add(new QQPhiz(R.drawable.face18,"[冷汗]"));
			arr.add(new QQPhiz(R.drawable.face19,"[抓狂]"));
			arr.add(new QQPhiz(R.drawable.face20,"[吐]"));
			arr.add(new QQPhiz(R.drawable.face21,"[偷笑]"));
			arr.add(new QQPhiz(R.drawable.face22,"[可爱]"));
			arr.add(new QQPhiz(R.drawable.face23,"[白眼]"));
			arr.add(new QQPhiz(R.drawable.face24,"[傲慢]"));
			arr.add(new QQPhiz(R.drawable.face25,"[饥饿]"));
			arr.add(new QQPhiz(R.drawable.face26,"[困]"));
			arr.add(new QQPhiz(R.drawable.face27,"[惊恐]"));
			arr.add(new QQPhiz(R.drawable.face28,"[流汗]"));
			arr.add(new QQPhiz(R.drawable.face29,"[憨笑]"));
			arr.add(new QQPhiz(R.drawable.face30,"[悠闲]"));
			arr.add(new QQPhiz(R.drawable.face31,"[奋斗]"));
			arr.add(new QQPhiz(R.drawable.face32,"[咒骂]"));
			arr.add(new QQPhiz(R.drawable.face33,"[疑问]"));
			arr.add(new QQPhiz(R.drawable.face34,"[嘘]"));
			arr.add(new QQPhiz(R.drawable.face35,"[晕]"));
			arr.add(new QQPhiz(R.drawable.face36,"[疯了]"));
			arr.add(new QQPhiz(R.drawable.face37,"[衰]"));
			arr.add(new QQPhiz(R.drawable.face38,"[骷髅]"));
			arr.add(new QQPhiz(R.drawable.face39,"[敲打]"));
			arr.add(new QQPhiz(R.drawable.face40,"[再见]"));
			arr.add(new QQPhiz(R.drawable.face41,"[擦汗]"));
			arr.add(new QQPhiz(R.drawable.face42,"[抠鼻]"));
			arr.add(new QQPhiz(R.drawable.face43,"[鼓掌]"));
			arr.add(new QQPhiz(R.drawable.face44,"[糗大了]"));
			arr.add(new QQPhiz(R.drawable.face45,"[坏笑]"));
			arr.add(new QQPhiz(R.drawable.face46,"[左哼哼]"));
			arr.add(new QQPhiz(R.drawable.face47,"[右哼哼]"));
			arr.add(new QQPhiz(R.drawable.face48,"[哈欠]"));
			arr.add(new QQPhiz(R.drawable.face49,"[鄙视]"));
			arr.add(new QQPhiz(R.drawable.face50,"[委屈]"));
			arr.add(new QQPhiz(R.drawable.face51,"[快哭了]"));
			arr.add(new QQPhiz(R.drawable.face52,"[阴险]"));
			arr.add(new QQPhiz(R.drawable.face53,"[亲亲]"));
			arr.add(new QQPhiz(R.drawable.face54,"[吓]"));
			arr.add(new QQPhiz(R.drawable.face55,"[可怜]"));
			arr.add(new QQPhiz(R.drawable.face56,"[菜刀]"));
			arr.add(new QQPhiz(R.drawable.face57,"[西瓜]"));
			arr.add(new QQPhiz(R.drawable.face58,"[啤酒]"));
			arr.add(new QQPhiz(R.drawable.face59,"[篮球]"));
			arr.add(new QQPhiz(R.drawable.face60,"[乒乓]"));
			arr.add(new QQPhiz(R.drawable.face61,"[咖啡]"));
			arr.add(new QQPhiz(R.drawable.face62,"[米饭]"));
			arr.add(new QQPhiz(R.drawable.face63,"[猪头]"));
			arr.add(new QQPhiz(R.drawable.face64,"[玫瑰]"));
			arr.add(new QQPhiz(R.drawable.face65,"[凋谢]"));
			arr.add(new QQPhiz(R.drawable.face66,"[嘴唇]"));
			arr.add(new QQPhiz(R.drawable.face67,"[爱心]"));
			arr.add(new QQPhiz(R.drawable.face68,"[心碎]"));
			arr.add(new QQPhiz(R.drawable.face69,"[蛋糕]"));
			arr.add(new QQPhiz(R.drawable.face70,"[闪电]"));
			arr.add(new QQPhiz(R.drawable.face71,"[炸弹]"));
			arr.add(new QQPhiz(R.drawable.face72,"[刀]"));
			arr.add(new QQPhiz(R.drawable.face73,"[足球]"));
			arr.add(new QQPhiz(R.drawable.face74,"[瓢虫]"));
			arr.add(new QQPhiz(R.drawable.face75,"[便便]"));
			arr.add(new QQPhiz(R.drawable.face76,"[月亮]"));
			arr.add(new QQPhiz(R.drawable.face77,"[太阳]"));
			arr.add(new QQPhiz(R.drawable.face78,"[礼物]"));
			arr.add(new QQPhiz(R.drawable.face79,"[抱抱]"));
			arr.add(new QQPhiz(R.drawable.face80,"[强]"));
			arr.add(new QQPhiz(R.drawable.face81,"[弱]"));
			arr.add(new QQPhiz(R.drawable.face82,"[握手]"));
			arr.add(new QQPhiz(R.drawable.face83,"[胜利]"));
			arr.add(new QQPhiz(R.drawable.face84,"[抱拳]"));
			arr.add(new QQPhiz(R.drawable.face85,"[勾引]"));
			arr.add(new QQPhiz(R.drawable.face86,"[拳头]"));
			arr.add(new QQPhiz(R.drawable.face87,"[差劲]"));
			arr.add(new QQPhiz(R.drawable.face88,"[爱你]"));
			arr.add(new QQPhiz(R.drawable.face89,"[NO]"));
			arr.add(new QQPhiz(R.drawable.face90,"[OK]"));
			arr.add(new QQPhiz(R.drawable.face91,"[爱情]"));
			arr.add(new QQPhiz(R.drawable.face92,"[献吻]"));
			arr.add(new QQPhiz(R.drawable.face93,"[跳跳]"));
			arr.add(new QQPhiz(R.drawable.face94,"[发抖]"));
			arr.add(new QQPhiz(R.drawable.face95,"[怄火]"));
			arr.add(new QQPhiz(R.drawable.face96,"[转圈]"));
			arr.add(new QQPhiz(R.drawable.face97,"[磕头]"));
			arr.add(new QQPhiz(R.drawable.face98,"[回头]"));
			arr.add(new QQPhiz(R.drawable.face99,"[跳绳]"));
			arr.add(new QQPhiz(R.drawable.face100,"[投降]"));
			arr.add(new QQPhiz(R.drawable.face101,"[笑脸]"));
			arr.add(new QQPhiz(R.drawable.face102,"[生病]"));
			arr.add(new QQPhiz(R.drawable.face103,"[破涕为笑]"));
			arr.add(new QQPhiz(R.drawable.face104,"[吐舌]"));
			arr.add(new QQPhiz(R.drawable.face105,"[晕2]"));
			arr.add(new QQPhiz(R.drawable.face106,"[脸红]"));
			arr.add(new QQPhiz(R.drawable.face107,"[恐惧]"));
			arr.add(new QQPhiz(R.drawable.face108,"[失望]"));
			arr.add(new QQPhiz(R.drawable.face109,"[眨眼]"));
			arr.add(new QQPhiz(R.drawable.face110,"[满意]"));
			arr.add(new QQPhiz(R.drawable.face111,"[无语]"));
			arr.add(new QQPhiz(R.drawable.face112,"[恶魔]"));
			arr.add(new QQPhiz(R.drawable.face113,"[鬼魂]"));
			arr.add(new QQPhiz(R.drawable.face114,"[礼盒]"));
			arr.add(new QQPhiz(R.drawable.face115,"[合十]"));
			arr.add(new QQPhiz(R.drawable.face116,"[强壮]"));
			arr.add(new QQPhiz(R.drawable.face117,"[钱]"));
			arr.add(new QQPhiz(R.drawable.face118,"[生日蛋糕]"));
			arr.add(new QQPhiz(R.drawable.face119,"[气球]"));
			arr.add(new QQPhiz(R.drawable.face120,"[礼物2]"));
			return arr;
	}
	
	/***
	 * String[] 用逗号连接成String
	 */
	public static String join(String[] array){
		// Null input and an empty array both give null, not "".
		if(array == null){
    		return null;
    	}
 
		int count = array.length;
    	if(count == 0 ){
    		return null;
    	}
    
    	StringBuilder builder = new StringBuilder();
    	for(String item : array){
	    	// A comma goes before an item only once the builder already holds text, so leading
	    	// empty items add no separator. For example, {"", "a"} gives "a", while {"a", ""}
	    	// gives "a,". A null item is appended as the text "null".
	    	if(builder.length() != 0){
	    		builder.append(",");
	    	}
	    	builder.append(item);	    	
    	}
    	return builder.toString();
	}
	
	/**
	 * Matches join only for items that contain no commas. String.split drops trailing empty
	 * strings, so "a,b," gives {"a", "b"}, and "" gives a one-element array holding "". A null
	 * input gives null.
	 */
	public static String[] splitList(String items){
		if(items == null){
			return null;
		}
		return items.split(",");
	}
	
	/**
	 * Returns the value of the first parameter called name (after '?' or '&', followed by '='), up
	 * to the next '&' or the end of the url. "" means name was not found.
	 */
	public static String getQueryValue(String url, String name){
		// The "?" form is searched for first, so when both forms appear the one after "?" wins. A
		// present but empty value, as in "p?id=&x=1", also gives "". A null url throws
		// NullPointerException.
		String value = "";

		int keyIndex = url.indexOf("?" + name + "=");
		if(keyIndex < 0){
			keyIndex = url.indexOf("&" + name + "=");
		}
		if(keyIndex < 0){
			return "";
		}
		
		// The +2 skips the separator before the name and the '=' after it. For example, url
		// "p?id=5&x=1" with name "id" gives 1 + 2 + 2 = 5, and the result is "5".
		int valIndex = keyIndex + name.length() + 2;
		int lastIndex = url.indexOf("&", valIndex);
		if(lastIndex < 0){
			lastIndex = url.length();
		}
		
		value = url.substring(valIndex, lastIndex);
		return value;
	}
}
