/*
 * Declares one method through which an implementer supplies a nullable BaseNode.
 */
package app.core

import com.chad.library.adapter.base.entity.node.BaseNode

interface SessionHolder {
    fun getSession(): BaseNode?
}
