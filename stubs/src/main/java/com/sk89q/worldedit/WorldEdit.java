// Stand-in for WorldEdit 6's com.sk89q.worldedit.WorldEdit: the players' sessions and the edit session factory.
package com.sk89q.worldedit;

import java.util.HashMap;
import java.util.Map;

public class WorldEdit {
    private static final WorldEdit INSTANCE = new WorldEdit();
    private final Map<String, LocalSession> sessions = new HashMap<>();
    private final EditSessionFactory editSessionFactory = new EditSessionFactory();

    public static WorldEdit getInstance() {
        return INSTANCE;
    }

    public LocalSession getSession(String player) {
        return sessions.computeIfAbsent(player, name -> new LocalSession());
    }

    public EditSessionFactory getEditSessionFactory() {
        return editSessionFactory;
    }
}
