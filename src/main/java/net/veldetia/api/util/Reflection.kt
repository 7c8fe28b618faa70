package net.veldetia.api.util

object Reflection {

    /**
     * The enum constant of that name, or null when the running server's enum has none.
     */
    @JvmStatic
    fun getEnum(type: Class<*>, name: String): Any? {
        // enumConstants is null for a class that is not an enum, so that also gives null.
        return type.enumConstants?.firstOrNull { (it as Enum<*>).name == name }
    }
}
