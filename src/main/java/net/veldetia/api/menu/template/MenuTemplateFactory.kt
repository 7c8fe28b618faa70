/*
 * Named entry point that builds a template for an id through finish.
 */
package net.veldetia.api.menu.template

interface MenuTemplateFactory {

    val name : String

    fun startProcedure(id: String, finish: (MenuTemplate<*>) -> Unit)
}
