package platform.push.protobuf.im.common;

/** Stand-in for the maker's push protocol ChannelType (push service, not served by a registry). */
public enum ChannelType {
    SILENT_PUSH
}
