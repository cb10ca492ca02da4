package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.callback.ChatGroupService;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.model.entity.ChatGroupListWrapper;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.dao.ChatGroupRepositoryImpl;

/**
 * Implements ChatGroupService by starting one request task per call. Each task reads
 * groupLoader directly, so that field cannot be made private.
 */
public class ChatGroupManager implements ChatGroupService
{

	private Context context;
	com.selvono.android.common.model.provider.api.ChatGroupProvider groupLoader;
	private ChatGroupRepositoryImpl dao;

	/**
	 * Builds one ChatGroupProvider for the given context and reuses it for every task this manager
	 * starts.
	 */
	public ChatGroupManager(Context context)
	{
		this.context = context;
		groupLoader = new com.selvono.android.common.model.provider.api.ChatGroupProvider(
				context);
		dao = new ChatGroupRepositoryImpl();
	}

	@Override
	public void createChatGroup(final Activity activity,
			final ResultCallback<ChatGroupInfoWrapper> resultCallback,
			final String groupId)
	{
		// Returns as soon as executeAsync is called. The result reaches the caller only through
		// resultCallback.
		CreateChatGroupTask getChatGroupInfoTask = new CreateChatGroupTask(this,activity,resultCallback,groupId);
		getChatGroupInfoTask.executeAsync();
	}

	@Override
	public void loadChatGroupInfo(final Activity activity,
			final ResultCallback<ChatGroupInfoWrapper> resultCallback,
			final int id)
	{
		GetChatGroupInfoByIdTask GetChatGroupInfoByIdTask = new GetChatGroupInfoByIdTask(this,activity,resultCallback,id);
		GetChatGroupInfoByIdTask.executeAsync();
	}

	@Override
	public void loadChatGroups(final Activity activity,
			final ResultCallback<ChatGroupListWrapper> resultCallback)
	{
		GetChatGroupListTask getChatGroupListTask = new GetChatGroupListTask(this,activity,resultCallback);
		getChatGroupListTask.executeAsync();
	}

	@Override
	public void removeGroupMember(final Activity activity,
			final ResultCallback<EntityWrapper> resultCallback,
			final String key, final int page)
	{
		// key and page are forwarded, in that order, as the groupId and position of
		// GetChatGroupEntityTask.
		GetChatGroupEntityTask getChatGroupEntityTask = new GetChatGroupEntityTask(this,activity,resultCallback,key,page);
		getChatGroupEntityTask.executeAsync();
	}

	@Override
	public void quitChatGroup(final Activity activity,
			final ResultCallback<EntityWrapper> resultCallback,
			final int userId)
	{
		GetChatGroupMemberTask getChatGroupMemberTask = new GetChatGroupMemberTask(this,activity,resultCallback,userId);
		getChatGroupMemberTask.executeAsync();
	}

	@Override
	public void addGroupMembers(final Activity activity,
			final ResultCallback<ChatGroupInfoWrapper> resultCallback,
			final String key, final int value)
	{
		JoinChatGroupTask updateChatGroupInfoTask = new JoinChatGroupTask(this,activity,resultCallback,key,value);
		updateChatGroupInfoTask.executeAsync();
	}

	@Override
	public void modifyGroupName(final Activity activity,
			final ResultCallback<EntityWrapper> resultCallback,
			final String key, final int value)
	{
		GetChatGroupCountTask getChatGroupCountTask = new GetChatGroupCountTask(this,activity,resultCallback,key,value);
		getChatGroupCountTask.executeAsync();

	}

}
