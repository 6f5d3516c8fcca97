package com.prirenix.app000005.common.events;

import java.util.ArrayList;

/** Posted by ReddotManager after a server red-dot update: the ids whose red dot is lit. */
public class IdRecorder {
    private final ArrayList<String> ids = new ArrayList<>();

    public void addId(String id) {
        ids.add(id);
    }
}
