// Stand-in for SimpleClans2's core API.
package com.p000ison.dev.simpleclans2.api;

import net.sacredlabyrinth.phaed.simpleclans.ClanManager;

public interface SCCore {
    ClanManager getClanPlayerManager();
}
