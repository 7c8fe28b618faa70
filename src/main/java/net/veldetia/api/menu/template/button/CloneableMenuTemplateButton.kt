/*
 * Lets a template button produce a separate copy of itself.
 */
package net.veldetia.api.menu.template.button

import net.veldetia.api.menu.template.MenuTemplateButton

interface CloneableMenuTemplateButton {

	fun clone(): MenuTemplateButton

}
