package platform.push.protobuf.im.common;

import com.squareup.wire.Message;

/** Stand-in for the maker's push protocol PushMessage (push service, not served by a registry): a message whose extra may carry a link. */
public final class PushMessage extends Message {
    public final Extra extra;

    public PushMessage(Extra extra) {
        this.extra = extra;
    }

    public static final class Extra extends Message {
        public final String jump;

        public Extra(String jump) {
            this.jump = jump;
        }
    }
}
