package app.core

import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

/**
 * Box extension for creating queries
 */
inline fun <T> Box<T>.query(block: QueryBuilder<T>.() -> Unit): Query<T> {
    // Calls Box's own no-argument query(), lets block set conditions, then builds the query.
    return query().apply(block).build()
}
