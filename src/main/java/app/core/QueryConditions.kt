/*
 * Infix aliases for ObjectBox query conditions, so a and2 b equals a.and(b).
 */
package app.core

import io.objectbox.query.QueryCondition

infix fun <T> QueryCondition<T>.and2(queryCondition: QueryCondition<T>): QueryCondition<T> {
    return and(queryCondition)
}

infix fun <T> QueryCondition<T>.or2(queryCondition: QueryCondition<T>): QueryCondition<T> {
    return or(queryCondition)
}
