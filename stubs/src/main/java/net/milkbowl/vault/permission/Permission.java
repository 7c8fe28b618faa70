// Stand-in for Vault's net.milkbowl.vault.permission.Permission: whatever permissions plug-in registers it as a service.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {
    public abstract boolean has(Player player, String permission);
}
