/*
 * Tracks per-key expiry times in milliseconds; putOnCooldown sets now plus cooldownTime.
 */
package net.veldetia.api.util.time

class Cooldown<T>(private val cooldownTime: Long) {
    private val map: MutableMap<T, Long> = HashMap()

    fun isOnCooldown(key: T): Boolean {
        if (this.map.containsKey(key)) {
            // Expired entries stay in the map and read as off cooldown.
            if (System.currentTimeMillis() < this.map[key]!!) {
                return true
            }
        }

        return false
    }

    fun putOnCooldown(key: T) {
        this.map[key] = System.currentTimeMillis() + this.cooldownTime
    }

    fun removeCooldown(key: T) {
        this.map.remove(key)
    }
}
