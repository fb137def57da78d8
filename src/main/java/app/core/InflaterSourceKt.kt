/*
 * Wraps an okio Source so its bytes are decompressed through an Inflater, which is a fresh one by
 * default.
 */
package app.core

import java.util.zip.Inflater
import okio.InflaterSource
import okio.Source

fun Source.inflate(
    inflater: Inflater = Inflater(),
): InflaterSource = InflaterSource(this, inflater)
