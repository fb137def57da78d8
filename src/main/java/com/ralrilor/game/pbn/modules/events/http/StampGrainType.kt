/*
 * Holds string constants naming stamp grain styles; SOURCE retention drops the annotation from
 * compiled classes.
 */
package com.ralrilor.game.pbn.modules.events.http

@Retention(AnnotationRetention.SOURCE)
annotation class StampGrainType {
    companion object {
        const val LEAVES = "leaves"
        const val SLASH = "slash"
        const val CIRCUIT = "circuit"
        const val GRAPH = "graph"
    }
}
