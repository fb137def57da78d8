/*
 * Resolves string and string-array resources against MyApplication.context. getFormattedString,
 * formatString and resolve are plain aliases of the two getString overloads, and format arguments
 * go to Context.getString unchanged.
 */
package app.core

import com.ralrilor.game.pbn.base.MyApplication

/** Reads strings from the Application's resources. */
object StringResources {

    fun getString(id: Int): String = MyApplication.context.getString(id)

    fun getString(id: Int, vararg args: Any?): String = MyApplication.context.getString(id, *args)

    fun getFormattedString(id: Int, vararg args: Any?): String = getString(id, *args)

    fun formatString(id: Int, vararg args: Any?): String = getString(id, *args)

    fun resolve(id: Int): String = getString(id)

    fun getStringArray(id: Int): Array<String> = MyApplication.context.resources.getStringArray(id)
}
