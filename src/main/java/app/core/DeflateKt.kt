package app.core

import okio.DeflaterSink
import okio.k
import java.util.zip.Deflater

/**
 * The default Deflater() uses default compression level and writes zlib headers.
 */
fun k.deflate(deflater: Deflater = Deflater()) = DeflaterSink(this, deflater)
