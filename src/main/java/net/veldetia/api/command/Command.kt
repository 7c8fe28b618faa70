package net.veldetia.api.command

/**
 * Marks a static method as a command. Each name is the root command followed by the words of the
 * sub-command, such as "cubed menu-template editor". The method takes the sender first, then one
 * [net.veldetia.api.command.data.parameter.Param] for each argument. The permission "op" means
 * operators only; any other non-empty one is a permission node.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Command(val names: Array<String>, val permission: String = "", val description: String = "")
