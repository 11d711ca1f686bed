// Stand-in for Bukkit's PotionEffectType: the effects the Fight plugin gives.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, SLOW, HEAL
}
