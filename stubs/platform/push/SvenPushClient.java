package platform.push;

import android.os.Bundle;

import java.util.Observable;

/**
 * Stand-in for the maker's in-app ("sven") push client (push service, not served by a registry).
 * Observers get each delivered message as a Bundle holding "bundle_channel_type" (a ChannelType) and
 * "bundle_channel_msg" (the message); with no push connection, a run delivers one by deliver(Bundle).
 */
public class SvenPushClient extends Observable {
    private static final SvenPushClient INSTANCE = new SvenPushClient();

    public static SvenPushClient getInstance() {
        return INSTANCE;
    }

    public void deliver(Bundle message) {
        setChanged();
        notifyObservers(message);
    }
}
