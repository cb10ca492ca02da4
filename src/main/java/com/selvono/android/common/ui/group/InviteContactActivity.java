/*
 * Shows a searchable list of contacts to invite. A positive circleId extra selects circle mode,
 * which loads the circle's members and wires rows to invite by phone. Otherwise the user's friends
 * are loaded, and rows open either the detail page of an unregistered contact or a user's home
 * page. Load and search callbacks write into contacts and searchResults and refresh the adapter,
 * while row listeners store the tapped contact's phone, name, userId or nickName here.
 */
package com.selvono.android.common.ui.group;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selvono.android.common.model.entity.Contact;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.group.adapter.InviteContactAdapter;
import com.selvono.android.common.ui.group.contacts.ContactSelector;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请联系人
 *
 */
public class InviteContactActivity extends BaseActivity implements TextWatcher {

	EditText searchEdit;
	ListView listView;
	String keyword;
	List<Contact> contacts;
	List<Contact> searchResults;
	int circleId;
	Dialog loadingDialog;
	ContactSelector contactLoader;
	InviteContactAdapter adapter;
	
	String phone;
	String name;
	int userId;
	String nickName;

	/**
	 * These listeners are created during field setup, before onCreate, so setupCircleMode can pass
	 * them to the adapter.
	 */
	View.OnClickListener phoneInviteListener = new InvitePhoneClickListener(this);
	View.OnClickListener unRegUserListener = new UnRegUserClickListener(this);
	View.OnClickListener homePageListener = new HomePageClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run first, because the loaders use loadingDialog and the adapter is set
		// on listView, both created there.
		initViews();
		setupCircleMode();
	}

	private void setupCircleMode() {
		Intent intent = getIntent();
		circleId = intent.getIntExtra("circleId", 0);
		
		contacts = new ArrayList<Contact>();
		if (circleId > 0) {
			adapter = new InviteContactAdapter(this, contacts,
					phoneInviteListener, null);
			listView.setAdapter(adapter);
			loadCircleContacts();
		} else {
			adapter = new InviteContactAdapter(this, contacts,
					unRegUserListener, homePageListener);
			listView.setAdapter(adapter);
			loadAllContacts();
		}
	}

	private void loadAllContacts() {
		loadingDialog.show();
		contactLoader = new ContactSelector(this);
		contactLoader.fetchFriends(this, new NonCircleContactsCallback(this));
	}

	private void loadCircleContacts() {
		loadingDialog.show();
		contactLoader = new ContactSelector(this);
		contactLoader.fetchGroupMembers(this, new CircleContactsCallback(this),
				circleId);

	}

	private void initViews() {
		TitleBarHelper.setTitleText(R.string.phone_contact);
		searchEdit = (EditText) findViewById(R.id.editText_seach);
		listView = (ListView) findViewById(R.id.list_contact);
		loadingDialog = UIHelper.createLoadingDialog(this);

		searchEdit.addTextChangedListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_invite_contact;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		keyword = s.toString().trim();
		// An empty trimmed keyword restores searchResults, the list kept by the first load. If
		// that load returned nothing, searchResults is still null and the list stays empty.
		if (StringUtils3.isEmpty(keyword)) {
			contacts.clear();
			if (searchResults != null) {
				contacts.addAll(searchResults);
			}
			adapter.notifyDataSetChanged();
		} else {
			// logic search
			searchContacts();
		}
	}

	private void searchContacts() {
		// contactLoader is created by the first load in setupCircleMode, so searching relies on
		// onCreate having run.
		contactLoader.searchContacts(this, new ContactSearchCallback(this), keyword);
	}

}
