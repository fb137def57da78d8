/*
 * Wraps a Sink so that written bytes are compressed by a Deflater.
 */
package app.core

import okio.DeflaterSink
import okio.Sink
import java.util.zip.Deflater

fun Sink.deflate(deflater: Deflater = Deflater()) = DeflaterSink(this, deflater)
