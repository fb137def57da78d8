/*
 * Requires implementers to expose a single read-only integer count.
 */
package app.core

interface CountProvider {
    val count: Int
}
