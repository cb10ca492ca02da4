/*
 * Content observer that, on each change, reads the newest SMS inbox message. It cuts out the text
 * between "】" and the first "(" and passes it to the subclass's onCodeReceived.
 */
package com.selvono.android.common.ui.launch;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.selvono.android.common.model.AppContext;

public abstract class SmsObserver  extends ContentObserver {
	public SmsObserver( Handler handler) {
		super(handler);
		
	}
	
	
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		
		Cursor cursor = null;
		String newautoCaptcha = null;
		try {
			Uri uri = Uri.parse("content://sms/inbox");
			// Sorted by date descending, so the first row is the latest message.
			cursor = AppContext.getInstance().getContext().getContentResolver().query(uri, null, null,
					null, "date desc");
			if (cursor != null) {
				while (cursor.moveToNext()) {		//取出短信内容中“】”与“(”之间的验证码，只处理第一条
					String body = cursor.getString(cursor.getColumnIndex("body"));
					int i = body.indexOf("】");
					// For body "【App】4821(5 min)", i points at "】" and the result is "4821". With
					// no "】", i is -1 and the cut starts at 0; with no "(", substring throws and
					// the catch absorbs it.
					newautoCaptcha = body.substring(i+1,body.indexOf("("));
					// substring never returns null, so the loop always stops after the first row.
					if(newautoCaptcha !=null){
						onCodeReceived(newautoCaptcha);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor !=null){
				// Closed in finally so the cursor is released even when parsing throws.
				cursor.close();//关闭游标
			}
		}
	}
	
	public abstract void onCodeReceived(String code);
	
}
