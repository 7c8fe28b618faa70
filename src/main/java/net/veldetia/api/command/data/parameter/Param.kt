package net.veldetia.api.command.data.parameter

/**
 * Names a command argument, as the usage line shows it.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Param(val name: String)
