package net.veldetia.api.util

import com.google.common.collect.ImmutableSet
import org.bukkit.plugin.Plugin
import org.reflections.util.ClasspathHelper
import org.reflections.vfs.Vfs

/**
 * Utility class for working with classes.
 */
object ClassUtils {

    /**
     * Returns all classes in the provided package.
     *
     * @param plugin       the plugin instance
     * @param packageName  the target package name
     * @return             a collection of all found classes
     */
    @JvmStatic
    fun getClassesInPackage(plugin: Plugin, packageName: String): Collection<Class<*>> {
        val classes: MutableSet<Class<*>> = HashSet()

        // Searches the context, static and plugin class loaders, so classes shipped inside the
        // plugin jar are found too.
        val classLoader =
            ClasspathHelper.forClassLoader(
                ClasspathHelper.contextClassLoader(),
                ClasspathHelper.staticClassLoader(),
                plugin.javaClass.classLoader
            )

        for (url in classLoader) {
            val dir = Vfs.fromURL(url)

            try {
                for (file in dir.files) {
                    // A relative path like a/b/C.class becomes a.b.C after both replacements.
                    val path = file.relativePath.replace("/", ".")

                    val name = path.replace(".class", "")

                    // Class files of the package and its sub-packages; a package named a.bc is not
                    // in a.b.
                    if (!name.startsWith("$packageName.") || !path.endsWith(".class")) continue

                    // Class.forName uses this class's loader and runs static initializers of each
                    // match; one that fails to load is reported and the scan goes on.
                    try {
                        classes.add(Class.forName(name))
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                dir.close()
            }
        }

        return ImmutableSet.copyOf(classes)
    }
}
