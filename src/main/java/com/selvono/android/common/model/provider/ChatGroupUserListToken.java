/*
 * Captures the generic type List<ChatGroupUser> for Gson, so a JSON array can be deserialized into
 * a typed list of group users.
 */
package com.selvono.android.common.model.provider;

import com.google.gson.reflect.TypeToken;
import com.selvono.android.common.model.entity.ChatGroupUser;

import java.util.List;

class ChatGroupUserListToken extends TypeToken<List<ChatGroupUser>> {

    final RongIMManager provider;

    ChatGroupUserListToken(RongIMManager provider) {
        this.provider = provider;
    }
}
