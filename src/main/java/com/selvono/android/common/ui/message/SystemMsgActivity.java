/*
 * Shows circle-group system messages from the chat manager: join applications, invitations and
 * notices. Each row's look is driven by its entity's type, status and feedback status. The adapter
 * attaches accept and reject click listeners to rows. The result callbacks in this package then
 * change the feedback status through the package-private messages, position and currentHolder
 * fields, and save the chat. A pull on the list calls fetchFromServer, which starts a
 * LoadChatsTask. initViews must run before loadMessages, because loadMessages refreshes the
 * adapter that initViews creates.
 */
package com.selvono.android.common.ui.message;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ContentCircleGroupExtraEntity;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.circle.CircleDynamicListActivity;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMsgActivity extends BaseActivity {

	/**
	 * This field is null until loadMessages fills it, and getCount treats null as zero rows.
	 */
	List<Chat> messages;
	PullToRefreshListView listView;
	SystemMsgAdapter adapter;
	/**
	 * The row being acted on. Each accept and reject callback keeps the values these hold when the
	 * click makes it.
	 */
	int position;
	ViewHolder currentHolder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initTitle();
		loadMessages();
	}

	private void loadMessages() {
		// A new list receives a copy of the chat manager's system messages, so adding to or
		// removing from it leaves the manager's list alone. A null or empty result leaves it
		// empty.
		messages = new ArrayList<Chat>();
		List<Chat> tempList = AppContext.getInstance().getChatManager().getSystemMessages();
		System.out.println("===tempList===");
		System.out.println("tempList:" + tempList);
		if(tempList!=null){
			System.out.println("tempList:" + tempList.size());
		}
		if (tempList != null && tempList.size() > 0) {
			messages.addAll(tempList);
		}
		// The adapter must already exist at this point, which is why onCreate calls initViews
		// first.
		adapter.notifyDataSetChanged();
	}

	private void initTitle() {
		titleBar.setTitleResource(R.string.circle_mes);
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.system_msg_listView1);
		// The adapter goes on the inner ListView returned by getRefreshableView(), not on the
		// pull-to-refresh wrapper.
		ListView realListView = listView.getRefreshableView();
		realListView.setVerticalScrollBarEnabled(false);
		realListView.setDivider(null);
		realListView.setSelector(new ColorDrawable(0));

		// The refresh listener goes on the wrapper, while the adapter goes on the inner ListView.
		listView.setOnRefreshListener(new SystemMsgRefreshListener(this));

		adapter = new SystemMsgAdapter();
		realListView.setAdapter(adapter);
	}

	final void fetchFromServer() {
		// Each call starts a new LoadChatsTask with a single empty-string argument.
		new LoadChatsTask(this).execute("");
	}

	/**
	 * Rows are bound straight from messages by index. getItem and getItemId return null and 0 for
	 * every position.
	 */
	class SystemMsgAdapter extends BaseAdapter {
		final SystemMsgActivity activity = SystemMsgActivity.this;

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row inflates the layout and stores its views in a ViewHolder tag, and a
			// recycled row reuses that holder. Every branch below must therefore set each view it
			// relies on.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.rela_system_msg_item, null);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.system_msg_item_time);
				holder.userNameView = (TextView) convertView
						.findViewById(R.id.system_msg_item_mainUserName);
				holder.actionView = (TextView) convertView
						.findViewById(R.id.system_msg_item_action);
				holder.groupNameView = (TextView) convertView
						.findViewById(R.id.system_msg_item_groupName);
				holder.groupInfoView = (TextView) convertView
						.findViewById(R.id.system_msg_item_groupInfo);

				holder.ensureView = (TextView) convertView
						.findViewById(R.id.system_msg_item_ensure);
				holder.refuseView = (TextView) convertView
						.findViewById(R.id.system_msg_item_refuse);
				holder.bottomDefaultView = convertView
						.findViewById(R.id.system_msg_item_bottom_defaultView);

				holder.bottomOkView = convertView
						.findViewById(R.id.system_msg_item_bottom_okView);
				holder.intoCircleView = (TextView) convertView
						.findViewById(R.id.system_msg_item_intoCircle);

				holder.bottomRefusedView = convertView
						.findViewById(R.id.system_msg_item_bottom_refusedView);
				holder.refusedTextView = (TextView) convertView
						.findViewById(R.id.system_msg_item_refusedText);
				holder.applyOrInviteView = convertView
						.findViewById(R.id.system_msg_item_apply_or_invite);
				holder.quitOrFailedView = (TextView) convertView
						.findViewById(R.id.system_msg_item_quit_or_failed);
				holder.applyActionView = (TextView) convertView
						.findViewById(R.id.system_msg_item_apply_action);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Chat chat = messages.get(position);
			ContentCircleGroupExtraEntity ccgee = chat
					.getContentCircleGroupExtraEntity();
			// sendTime is a string parsed as a double before formatting; a non-numeric value makes
			// Double.valueOf throw NumberFormatException.
			holder.timeView.setText(UIHelper.formatRelativeTime(UIHelper
					.formatTimestamp(Double.valueOf(chat.getSendTime())), SystemMsgActivity.this,
					"yyyy-MM-dd HH:mm:ss"));
			// Type 1 is an application and type 2 an invitation, and both show action buttons.
			// Type 3 shows only the content text. Any other type leaves the row's views as they
			// were inflated or last bound.
			switch (ccgee.getType()) {
			case 1: // 申请消息
				holder.applyActionView.setVisibility(View.VISIBLE);
				holder.actionView.setVisibility(View.GONE);
				holder.groupInfoView.setVisibility(View.GONE);
				holder.userNameView.setText(chat.getContent());
				holder.groupNameView.setText(ccgee.getCircleName());
				// Status 0 shows the accept and reject area. Statuses 1 and 2 both replace it with
				// the chat content as plain text.
				if (ccgee.getStatus() == 0) { // 审核中
					setStatusVisibility(holder, 0);
					holder.bottomDefaultView.setVisibility(View.VISIBLE);
					holder.bottomOkView.setVisibility(View.GONE);
					holder.bottomRefusedView.setVisibility(View.GONE);
					// Feedback 0 is the state before either result callback has run, so only then
					// do the buttons get listeners bound to this position and holder. Feedback 1
					// and 2 replace the buttons with the agreed or refused text.
					if (ccgee.getFeedbackStatus() == 0) {
						holder.ensureView
								.setOnClickListener(new AcceptUserJoinListener(
										this, position,
										holder, ccgee));
						holder.refuseView
								.setOnClickListener(new RejectUserJoinListener(
										this, position,
										holder, ccgee));
					} else if (ccgee.getFeedbackStatus() == 1) {
						holder.bottomDefaultView.setVisibility(View.GONE);
						holder.bottomOkView.setVisibility(View.GONE);
						holder.bottomRefusedView.setVisibility(View.VISIBLE);
						holder.refusedTextView.setText("您已同意其加入");
					} else if (ccgee.getFeedbackStatus() == 2) {
						holder.bottomDefaultView.setVisibility(View.GONE);
						holder.bottomOkView.setVisibility(View.GONE);
						holder.bottomRefusedView.setVisibility(View.VISIBLE);
						holder.refusedTextView.setText("您已拒绝其加入");
					}
				} else if (ccgee.getStatus() == 1) {
					setStatusVisibility(holder, 1);
					holder.quitOrFailedView.setText(chat.getContent());
				} else if (ccgee.getStatus() == 2) {
					setStatusVisibility(holder, 1);
					holder.quitOrFailedView.setText(chat.getContent());
				}
				break;
			case 2: // 邀请消息
				holder.applyActionView.setVisibility(View.GONE);
				holder.actionView.setVisibility(View.VISIBLE);
				holder.groupInfoView.setVisibility(View.VISIBLE);
				holder.userNameView.setText(chat.getContent());
				holder.groupNameView.setText(ccgee.getCircleName());
				// Only invitations show the creator and member count line; applications hide it.
				holder.groupInfoView.setText("创建人: " + ccgee.getCreater() + " 成员: "
						+ ccgee.getMemberCount());
				if (ccgee.getStatus() == 0) { // 审核中
					setStatusVisibility(holder, 0);
					holder.bottomDefaultView.setVisibility(View.VISIBLE);
					holder.bottomOkView.setVisibility(View.GONE);
					holder.bottomRefusedView.setVisibility(View.GONE);
					if (ccgee.getFeedbackStatus() == 0) {
						holder.ensureView
								.setOnClickListener(new AcceptCircleJoinListener(
										this, position,
										holder, ccgee));
						holder.refuseView
								.setOnClickListener(new RejectCircleJoinListener(
										this, position,
										holder, ccgee));
					} else if (ccgee.getFeedbackStatus() == 1) {
						holder.bottomDefaultView.setVisibility(View.GONE);
						holder.bottomOkView.setVisibility(View.VISIBLE);
						holder.bottomRefusedView.setVisibility(View.GONE);
						// On an invitation with feedback 1, the joined view's enter-circle click
						// is handled by a CircleGroupDetailListener built here.
						holder.intoCircleView
								.setOnClickListener(new CircleGroupDetailListener(
										this, ccgee));
					} else if (ccgee.getFeedbackStatus() == 2) {
						holder.bottomDefaultView.setVisibility(View.GONE);
						holder.bottomOkView.setVisibility(View.GONE);
						holder.bottomRefusedView.setVisibility(View.VISIBLE);
						holder.refusedTextView.setText("您已拒绝加入");
					}
				} else if (ccgee.getStatus() == 1) {
					setStatusVisibility(holder, 1);
					holder.quitOrFailedView.setText(chat.getContent());
				} else if (ccgee.getStatus() == 2) {
					setStatusVisibility(holder, 1);
					holder.quitOrFailedView.setText(chat.getContent());
				}

				break;
			case 3:
				// Type 3 has no buttons: setStatusVisibility hides the whole apply-or-invite block
				// and shows the content text in its place.
				setStatusVisibility(holder, 1);
				holder.quitOrFailedView.setText(chat.getContent());
				break;
			}

			return convertView;
		}

		/**
		 * A value of 0 shows the apply-or-invite block and hides the text line, 1 does the
		 * reverse, and any other value changes nothing.
		 */
		public void setStatusVisibility(ViewHolder holder, int visible) {
			if (visible == 0) {
				holder.applyOrInviteView.setVisibility(View.VISIBLE);
				holder.quitOrFailedView.setVisibility(View.GONE);
			} else if (visible == 1) {
				holder.applyOrInviteView.setVisibility(View.GONE);
				holder.quitOrFailedView.setVisibility(View.VISIBLE);
			}
		}

		public int getCount() {
			// This check lets the list be drawn while messages is still null, before loadMessages
			// runs.
			return messages == null ? 0 : messages.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

	}

	/**
	 * Holds one row's child views so a reused row needs no new lookups. The result callbacks edit
	 * the bottom views of a held instance directly.
	 */
	class ViewHolder {
		TextView timeView;
		TextView userNameView;
		TextView actionView;
		TextView groupNameView;
		TextView groupInfoView;
		
		TextView ensureView;
		TextView refuseView;
		TextView applyActionView;
		TextView intoCircleView;
		TextView refusedTextView;
		
		View bottomDefaultView;
		View bottomOkView;
		View bottomRefusedView;
		
		TextView quitOrFailedView;
		View applyOrInviteView;
	}

	final void enterCircle(ContentCircleGroupExtraEntity cgee) {
		Intent intent1 = new Intent(this.context,
				CircleDynamicListActivity.class);
		// circleId is stored as text and must parse as an int here, otherwise Integer.parseInt
		// throws NumberFormatException.
		intent1.putExtra("CircleId",
				Integer.parseInt(cgee.getCircleId()));
		intent1.putExtra("CircleName", cgee.getCircleName());
		intent1.putExtra("IsGroup", true);
		startActivity(intent1);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_system_msg;
	}

	@Override
	public void onBackPressed() {

		// Posts the same isRefreshMsgList flag map as MessageListActivity, before super closes the
		// screen.
		Map<String, Boolean> flagMap = new HashMap<String, Boolean>();
		flagMap.put("isRefreshMsgList", true);
		new EventBus();
		EventBus.getDefault().post(flagMap);
		super.onBackPressed();
	}
}
