// Stand-in for the Tencent IM SDK (not served by any registry): entry point of a small in-memory IM on this device. Login needs a non-empty
// signature; conversations and their history live in memory per logged-in user; callbacks and listeners run on
// the main thread. deliver(), forceOffline() and deliverOfflinePush() let tests play the part of the server.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    // Logged-in user -> "type/peer" -> conversation.
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private Context context;
    private TIMUserStatusListener userStatusListener;
    private TIMOfflinePushListener offlinePushListener;
    private boolean offlinePushEnabled;
    private String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Crash reports are never sent by this stand-in. */
    public void disableCrashReport() {
    }

    /** Starts the SDK afresh, as a new process would: listeners, login and history are cleared. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        messageListeners.clear();
        conversations.clear();
        userStatusListener = null;
        offlinePushListener = null;
        offlinePushEnabled = false;
        loginUser = null;
        TIMFriendshipManager.getInstance().reset();
        TIMGroupManager.getInstance().reset();
    }

    /** Usage statistics are never sent by this stand-in. */
    public void disableAutoReport() {
    }

    public void initGroupSettings(TIMGroupSettings settings) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushEnabled = settings != null && settings.isEnabled();
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    /**
     * The appId is ignored here, while the real SDK logs in to that app's account system.
     */
    public void login(int appId, TIMUser user, String userSig, TIMCallBack callback) {
        synchronized (this) {
            if (context == null) {
                postError(callback, ERR_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            if (user == null || TextUtils.isEmpty(user.getIdentifier())) {
                postError(callback, ERR_INVALID_PARAMETERS, "identifier is empty");
                return;
            }
            // Only emptiness is checked here; the real SDK has its server verify the signature and
            // rejects an invalid one.
            if (TextUtils.isEmpty(userSig)) {
                postError(callback, ERR_INVALID_PARAMETERS, "userSig is empty");
                return;
            }
            loginUser = user.getIdentifier();
        }
        TIMFriendshipManager.getInstance().profileOf(user.getIdentifier());
        postSuccess(callback);
    }

    public synchronized void logout() {
        loginUser = null;
    }

    /** The logged-in identifier, or "" when nobody is logged in. */
    public synchronized String getLoginUser() {
        return loginUser == null ? "" : loginUser;
    }

    /** Same as getLoginUser(). */
    public String getIdentification() {
        return getLoginUser();
    }

    /** The logged-in user's conversation with peer, created on first use; null when logged out. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        if (loginUser == null || type == null || type == TIMConversationType.Invalid || TextUtils.isEmpty(peer)) {
            return null;
        }
        Map<String, TIMConversation> own = conversations.get(loginUser);
        if (own == null) {
            own = new HashMap<>();
            conversations.put(loginUser, own);
        }
        String key = type.name() + "/" + peer;
        TIMConversation conversation = own.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            own.put(key, conversation);
        }
        return conversation;
    }

    /**
     * Hands a message from sender to this device. It is taken only when it is addressed to the
     * logged-in user: type C2C with receiver equal to that user (the conversation peer is then
     * the sender), or type Group with receiver a group the user is a member of. The message is
     * stored as unread and the message listeners get it on the main thread.
     *
     * @return whether the message was taken
     */
    public boolean deliver(TIMConversationType type, String receiver, String sender, TIMMessage message) {
        if (message == null || TextUtils.isEmpty(sender) || TextUtils.isEmpty(receiver)) {
            return false;
        }
        String self = getLoginUser();
        String peer;
        if (type == TIMConversationType.C2C && receiver.equals(self)) {
            peer = sender;
        } else if (type == TIMConversationType.Group && !self.isEmpty()
                && TIMGroupManager.getInstance().isMember(receiver, self)) {
            peer = receiver;
        } else {
            return false;
        }
        TIMConversation conversation = getConversation(type, peer);
        message.stamp(conversation, sender, sender.equals(self), TIMMessageStatus.SendSucc);
        conversation.receive(message);
        final List<TIMMessage> msgs = Collections.singletonList(message);
        post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : messageListeners) {
                    if (listener.onNewMessages(msgs)) {
                        break;
                    }
                }
            }
        });
        return true;
    }

    /** Another device logged in with this account: the user is logged out and the status listener told. */
    public void forceOffline() {
        final TIMUserStatusListener listener;
        synchronized (this) {
            if (loginUser == null) {
                return;
            }
            loginUser = null;
            listener = userStatusListener;
        }
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onForceOffline();
                }
            });
        }
    }

    /**
     * Hands an offline push notification to the offline push listener on the main thread, if
     * offline push was switched on.
     *
     * @return whether a listener was told
     */
    public boolean deliverOfflinePush(final TIMOfflinePushNotification notification) {
        final TIMOfflinePushListener listener = offlinePushListener;
        if (!offlinePushEnabled || listener == null || notification == null) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.handleNotification(notification);
            }
        });
        return true;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void postSuccess(final TIMCallBack callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    static void postError(final TIMCallBack callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    static void postError(final TIMValueCallBack<?> callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }
}
