/*
 * Keeps an in-memory registry of menu templates keyed by lowercased id, loaded from and saved to a
 * JSON file in the API data folder. It also keeps a list of template factories, which starts with
 * the static template factory. initialLoad fills the map from disk. trackTemplate and
 * forgetTemplate change only memory, so saveData must follow to persist. Lookups ignore case
 * because every key passes through lowercase().
 */
package net.veldetia.api.menu.template

import com.google.common.base.Charsets
import com.google.common.io.Files
import com.google.gson.reflect.TypeToken
import net.veldetia.api.API
import net.veldetia.api.json.serializers.Serializers
import net.veldetia.api.menu.template.defaults.StaticMenuTemplate
import java.io.File
import kotlin.jvm.JvmStatic

object MenuTemplateHandler {

	private val DATA_TYPE = object : TypeToken<List<MenuTemplate<*>>>() {}.type

	/**
	 * Resolved on every access, so API.instance must already exist when load or save runs.
	 */
	private val dataFile: File get() = File(API.instance.dataFolder, "menu-templates.json")

	private val templates = HashMap<String, MenuTemplate<*>>()
	private val factories = arrayListOf<MenuTemplateFactory>(StaticMenuTemplate.StaticMenuTemplateFactory)

	@JvmStatic
	fun initialLoad() {
		if (dataFile.exists()) {
			Files.newReader(dataFile, Charsets.UTF_8).use {
				// If two stored templates have ids differing only in case, the later one in the
				// file wins.
				Serializers.gson.fromJson<List<MenuTemplate<*>>>(it, DATA_TYPE).forEach { template ->
					templates[template.id.lowercase()] = template
				}
			}
		}
	}

	@JvmStatic
	fun saveData() {
		// Writes every tracked template in one pass, replacing the previous file contents; the data
		// folder is made on the first save.
		dataFile.parentFile.mkdirs()
		Files.write(Serializers.gson.toJson(templates.values, DATA_TYPE), dataFile, Charsets.UTF_8)
	}

	@JvmStatic
	fun getTemplates(): List<MenuTemplate<*>> {
		// Returns a copy, so callers iterating it are unaffected by later track or forget calls.
		return templates.values.toList()
	}

	@JvmStatic
	fun findTemplate(id: String): MenuTemplate<*>? {
		return templates[id.lowercase()]
	}

	@JvmStatic
	fun trackTemplate(template: MenuTemplate<*>) {
		// Replaces any template whose id matches ignoring case.
		templates[template.id.lowercase()] = template
	}

	@JvmStatic
	fun forgetTemplate(template: MenuTemplate<*>) {
		templates.remove(template.id.lowercase())
	}

	@JvmStatic
	fun getFactories(): List<MenuTemplateFactory> {
		return factories.toList()
	}

	@JvmStatic
	fun registerFactory(factory: MenuTemplateFactory) {
		factories += factory
	}

}
