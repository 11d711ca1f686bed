// Stand-in for a clan plugin's player record: the friendly-fire flag, each change logged.
package net.sacredlabyrinth.phaed.simpleclans;

public class ClanPlayer {
    private final String pluginName;
    private final String name;
    private boolean friendlyFire;

    ClanPlayer(String pluginName, String name) {
        this.pluginName = pluginName;
        this.name = name;
    }

    public boolean isFriendlyFire() {
        return friendlyFire;
    }

    public void setFriendlyFire(boolean friendlyFire) {
        this.friendlyFire = friendlyFire;
        System.out.println("[" + pluginName + "] fogo amigo de " + name + ": " + friendlyFire);
    }
}
