package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's GTCmdMessage (push service, not served by a registry): a command receipt. */
public class GTCmdMessage {
}
