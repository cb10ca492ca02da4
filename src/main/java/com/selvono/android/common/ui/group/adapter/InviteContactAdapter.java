/*
 * Lists phone contacts for inviting into a group, each with a status button whose look and click
 * handler depend on the contact's user type. The two click listeners come from the caller and are
 * shared by all rows. Each row therefore stores its contact's data in tags on the button, and the
 * listener reads that data back.
 */
package com.selvono.android.common.ui.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvono.android.common.model.entity.Contact;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * 类描述：邀请加入群组的联系人Adapter
 */
public class InviteContactAdapter extends BaseAdapter { 
	
	Context context;
	List<Contact> contacts;
	View.OnClickListener inviteListener;
	View.OnClickListener addListener;

	public InviteContactAdapter(Context context, List<Contact> contacts, 
			View.OnClickListener inviteListener , View.OnClickListener addListener) { 
		this.context = context;
		this.contacts = contacts; 
		this.inviteListener = inviteListener;
		this.addListener = addListener;
		
	} 
	@Override 
	public int getCount() { 
		return contacts.size(); 
	} 
	@Override 
	public Object getItem(int position) {
		return null; 
	} 
	@Override 
	public long getItemId(int position) {
		return 0; 
	} 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new holder is only kept when a row is inflated; recycled rows use the holder in
		// their tag. The Activity cast below needs an Activity context.
		ViewHolder holder = new ViewHolder();
		final Contact contact = contacts.get(position);
		if (convertView == null) { 
			convertView = ((Activity) context).getLayoutInflater().inflate( 
					R.layout.item_invite_contact, null); 
			holder.bindViews(convertView);
			convertView.setTag(holder); 
		} else { 
			holder = (ViewHolder) convertView.getTag(); 
		} 
		holder.nameText.setText(contact.getName());
		holder.phoneText.setText(contact.getPhone());
		// Phone, name, user ID and nickname are tagged on the button by resource ID, because the
		// shared listener only receives the clicked view.
		holder.statusButton.setTag(R.id.contact_phone, contact.getPhone());
		holder.statusButton.setTag(R.id.contact_name, contact.getName());
		holder.statusButton.setTag(R.id.user_id, contact.getUserId());
		holder.statusButton.setTag(R.id.nick_name, contact.getNickName());
		
		// Type 0 offers an invite through the invite listener, and type 1 offers an add through
		// the add listener. Both use the post button background and white text.
		if (contact.getUserType() == 0) {
			holder.statusButton.setBackgroundResource(R.drawable.btn_post_selector);
		   	holder.statusButton.setText(R.string.invite);
		   	holder.statusButton.setOnClickListener(inviteListener);
		   	holder.statusButton.setTextColor(context.getResources().getColor(R.color.white));
		} else if(contact.getUserType() == 1) {
			holder.statusButton.setBackgroundResource(R.drawable.btn_post_selector);
		   	holder.statusButton.setText(R.string.add);
		   	holder.statusButton.setTextColor(context.getResources().getColor(R.color.white));
		   	holder.statusButton.setOnClickListener(addListener);
		} else if(contact.getUserType() == 2) {
			// Type 2 removes the background and shows the added text in its own color, but clicks
			// still go to the add listener.
			holder.statusButton.setBackgroundDrawable(null);
			holder.statusButton.setText(R.string.added);
			holder.statusButton.setOnClickListener(addListener);
			holder.statusButton.setTextColor(context.getResources().getColor(R.color.invite_contact_added));
		}
		
		
		return convertView; 
	}
	/**
	* 类描述：邀请联系人列表的ViewHolder
	*/
	class ViewHolder {
		
		public TextView nameText;
		public TextView phoneText;
		public TextView statusButton;
		
		/**
		* 获取查看界面所有控件
		*/
		public void bindViews(View v) {
			nameText =(TextView)v.findViewById(R.id.tv_contact_name);
			phoneText = (TextView)v.findViewById(R.id.tv_contact_phone);
			statusButton = (TextView)v.findViewById(R.id.tv_status);
		}

	}
}
