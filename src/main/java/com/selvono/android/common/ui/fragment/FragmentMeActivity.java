/*
 * Shows the signed-in user's avatar, nickname, login type, account binding state and a new-friend
 * badge, and turns row taps into navigation. onCreateView inflates the layout and
 * onActivityCreated finds the views and wires the clicks. onResume calls refreshUserInfo, which
 * also records loggedIn so onClick can gate most rows. A tap while logged out opens the login
 * screen with loginCallback. Badge updates arrive through setNewFriendCount once the views exist.
 */
package com.selvono.android.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Login;
import com.selvono.android.common.model.entity.UserDetail;
import com.selvono.android.common.ui.communicate.ChatGroupListActivity;
import com.selvono.android.common.ui.friends.MyFriendsActivity;
import com.selvono.android.common.ui.homepage.BrowingHistoryActivity;
import com.selvono.android.common.ui.homepage.CircleDynamicCollectionActivity;
import com.selvono.android.common.ui.homepage.HomePageActivity;
import com.selvono.android.common.ui.homepage.SettingActivity;
import com.selvono.android.common.ui.launch.BindActivity;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.setting.integral.ActivityJiFenHomePage;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

public class FragmentMeActivity extends Fragment implements View.OnClickListener {
	ImageLoader imageLoader;

	DisplayImageOptions avatarOptions;

	DisplayImageOptions headOptions;

	private View rootView;

	private UserDetail userDetail;

	private ImageView headView;

	private TextView nickNameView;

	private TextView unreadView;
	/**
	 * 指示是否已经登录
	 */
	private boolean loggedIn = false;

	private Login login;

	private TextView loginTypeView;

	private TextView bindView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_fragment_me, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// bindViews runs before super and needs rootView, which onCreateView has already set.
		bindViews();
		super.onActivityCreated(savedInstanceState);
	}

	public void refreshUserInfo() {
		// loggedIn is stored here and read by onClick, so it reflects the state at the last
		// resume, not at tap time.
		loggedIn = AppContext.getInstance().getUserManager().isLoggedIn();

		// When the user is logged out nothing is reset, so the views keep whatever an earlier call
		// set.
		if (loggedIn) {
			imageLoader = ImageLoader.getInstance();
			avatarOptions = UIHelper.getDefaultOptions();
			headOptions = UIHelper.getManAvatarOptions();
			login = AppContext.getInstance().getUserManager().getLogin();
			// A positive esf user id counts as bound and shows the already-bound text; otherwise
			// the binding offer is shown.
			if (login.getEsfUserId() > 0) {
				bindView.setText("已绑定二手房账号");
			} else {
				bindView.setText("绑定二手房账号,送积分");
			}

			userDetail = AppContext.getInstance().getUserManager().getCurrentUser();
			if (userDetail != null) {
				imageLoader.displayImage(userDetail.getIcon(), headView,
						headOptions);

				nickNameView.setText(userDetail.getNickName());

				if (login != null) {
					loginTypeView.setVisibility(View.VISIBLE);
					int loginType = login.getLoginType();

					// A positive selvono user id takes precedence over loginType. Login types
					// other than 0, 1 and 3 leave the previous text in place.
					if (login.getSelvonoUserId() > 0) {
						loginTypeView.setText("Acme账号绑定");
					} else if (loginType == 0) {
						loginTypeView.setText("手机号码登录");
					} else if (loginType == 1) {
						loginTypeView.setText("QQ号码登录");
					} else if (loginType == 3) {
						loginTypeView.setText("微博登录");
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	private void bindViews() {
		rootView.findViewById(R.id.rela_me_collection).setOnClickListener(this);
		rootView.findViewById(R.id.rela_me_friends).setOnClickListener(this);
		rootView.findViewById(R.id.rela_me_history).setOnClickListener(this);
		rootView.findViewById(R.id.rela_me_join).setOnClickListener(this);
		rootView.findViewById(R.id.rela_me_post).setOnClickListener(this);
		rootView.findViewById(R.id.rela_me_setting).setOnClickListener(this);
		rootView.findViewById(R.id.rela_me_mydataly).setOnClickListener(this);
		rootView.findViewById(R.id.rela_me_integral).setOnClickListener(this);
		rootView.findViewById(R.id.rela_me_chatgroup).setOnClickListener(this);
		rootView.findViewById(R.id.bindly).setOnClickListener(this);

		headView = (ImageView) rootView.findViewById(R.id.head_view);
		nickNameView = (TextView) rootView.findViewById(R.id.tv_nickname);
		bindView = (TextView) rootView.findViewById(R.id.txt_bind);
		loginTypeView = (TextView) rootView.findViewById(R.id.tv_me_logintype);
		unreadView = (TextView) rootView.findViewById(R.id.unread_number);

		// The initial badge is the number of stored messages under this action name, read once.
		// Later counts come through setNewFriendCount.
		if (AppContext.getInstance().getUserManager().isLoggedIn()) {
			showUnreadCount(AppContext
					.getInstance()
					.getMessageManager()
					.getMessages("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT")
					.size());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Own profile: opens the home page with the user's id and nickname, and does nothing when
		// no user detail was loaded.
		case R.id.rela_me_mydataly:
			if (!loggedIn) {
				requireLogin();
				return;
			}
			if (userDetail == null) {
				break;
			}
			HomePageActivity.launch(getActivity(), userDetail.getMyUserId(),
					userDetail.getNickName());
			break;
		case R.id.bindly:
			if (!loggedIn) {
				requireLogin();
				return;
			}
			// The login is read again at tap time. An account that is already bound does nothing;
			// otherwise the binding screen opens.
			login = AppContext.getInstance().getUserManager().getLogin();
			if (login.getEsfUserId() > 0) {

			} else {
				BindActivity.start(getActivity());
			}
			break;
		case R.id.rela_me_history:
			if (!loggedIn) {
				requireLogin();
				return;
			}
			Intent intent = new Intent(getActivity(),
					BrowingHistoryActivity.class);
			// Started through the host activity, so the 19005 result goes to the activity's
			// onActivityResult, not this fragment's. The integral row uses the same request code.
			getActivity().startActivityForResult(intent, 19005);
			break;
		case R.id.rela_me_collection:
			if (!loggedIn) {
				requireLogin();
				return;
			}
			// Also started through the host activity, with request code 19004.
			getActivity().startActivityForResult(
					new Intent(getActivity(),
							CircleDynamicCollectionActivity.class), 19004);
			break;

		case R.id.rela_me_friends:
			if (!loggedIn) {
				requireLogin();
				return;
			}
			Intent friendInten = new Intent(getActivity(), MyFriendsActivity.class);
			getActivity().startActivity(friendInten);
			break;
			
		case R.id.rela_me_chatgroup:
			if (!loggedIn) {
				requireLogin();
				return;
			}
			Intent groupIntent = new Intent(getActivity(), ChatGroupListActivity.class);
			getActivity().startActivity(groupIntent);
			break;
		case R.id.rela_me_integral:
			if (!loggedIn) {
				requireLogin();
				return;
			}
			Intent jifenInten = new Intent(getActivity(),
					ActivityJiFenHomePage.class);
			getActivity().startActivityForResult(jifenInten, 19005);
			break;
		// The only row here that opens without a login check.
		case R.id.rela_me_setting:
			getActivity().startActivity(
					new Intent(getActivity(), SettingActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created with this fragment when the field is initialized and handed to every login screen
	 * opened by requireLogin.
	 */
	LoginActivity.LoginCallback loginCallback = new LoginDoneListener(this);

	private void requireLogin() {
		LoginActivity.startWithListener(getActivity(), true, loginCallback);

	}

	/**
	 * unreadView is only set in bindViews, so counts sent before the views exist are dropped.
	 */
	public void setNewFriendCount(int count) {
		if (unreadView != null) {
			showUnreadCount(count);
		}
	}

	private void showUnreadCount(int count) {
		// Zero hides the badge; any other count is shown as its text, so 3 appears as "3".
		if (count != 0) {
			unreadView.setVisibility(View.VISIBLE);
			unreadView.setText(count + "");
		} else {
			unreadView.setVisibility(View.GONE);
		}
	}
}
