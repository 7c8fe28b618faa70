/*
 * Named source of MenuTemplateButton instances built by createButton.
 */
package net.veldetia.api.menu.template

interface MenuTemplateButtonFactory {

    val name : String

    fun createButton(): MenuTemplateButton
}
