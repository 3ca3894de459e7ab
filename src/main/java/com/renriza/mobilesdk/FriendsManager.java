/*
 * A process-wide registry of friends keyed by alias. parseFriend builds a RenrizaUser from
 * properties and stores it, and readers take a snapshot list or look one up by alias. A later
 * friend with the same alias replaces the earlier one.
 */
package com.renriza.mobilesdk;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

public class FriendsManager {

    private Hashtable<String, RenrizaUser> friends;

    private static FriendsManager instance = new FriendsManager();

    private FriendsManager() {
        friends = new Hashtable<>();
    }

    public static FriendsManager getInstance() {
        return instance;
    }

    /**
     * Returns a copy, so later changes to the registry do not affect the list the caller holds.
     */
    public List<RenrizaUser> getFriends() {
        return new ArrayList<>(friends.values());
    }

    public RenrizaUser getFriend(String alias) {
        return friends.get(alias);
    }

    public void clear() {
        friends.clear();
    }

    /**
     * Hashtable rejects null keys, so a friend whose alias is null throws inside put. That
     * exception is printed, and the friend is skipped.
     */
    void addFriend(RenrizaUser friend) {
        try {
            friends.put(friend.getAlias(), friend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Properties rejects null values, so a null alias, displayName or category throws from
     * setProperty before addFriend is reached.
     */
    public void parseFriend(String alias, String displayName, int nums, String category) {

        Properties props = new Properties();
        props.setProperty("alias", alias);
        props.setProperty("displayName", displayName);
        props.setProperty("category", category);

        RenrizaUser friend = new RenrizaUser(props);
        addFriend(friend);
    }
}
