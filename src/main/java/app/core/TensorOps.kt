/*
 * Implements forward-pass tensor operations on MTensor values. Each tensor's data is treated as a
 * flat row-major float array, with strides derived from getShape. Every method first checks
 * CrashShield.isCrashed for this class and, when it is true, returns null or does nothing. Any
 * Throwable, including index errors from mismatched shapes, goes to CrashShield.report and becomes
 * a null result or a silent return. Methods returning MTensor allocate a new output, while relu,
 * softmax, addBias and flattenFrom change their argument in place.
 */
package app.core

import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Utils
import kotlin.jvm.JvmStatic
import kotlin.math.exp

object TensorOps {
    @JvmStatic
    fun concatLastDim(tensors: Array<MTensor>): MTensor? {
        if (CrashShield.isCrashed(TensorOps::class.java)) return null
        return try {
            val m = tensors[0].getShape(0)
            var totalWidth = 0
            for (i in tensors.indices) totalWidth += tensors[i].getShape(1)
            val ms = MTensor(intArrayOf(m, totalWidth))
            val fs = ms.data
            for (i in 0 until m) {
                var base = i * totalWidth
                for (j in tensors.indices) {
                    val t = tensors[j].data
                    val t2Size: Int = tensors[j].getShape(1)
                    System.arraycopy(t, i * t2Size, fs, base, t2Size)
                    base += t2Size
                }
            }
            ms
        } catch (e: Throwable) {
            CrashShield.report(e, TensorOps::class.java)
            null
        }
    }

    @JvmStatic
    fun matMul(x: MTensor, w: MTensor): MTensor? {
        if (CrashShield.isCrashed(TensorOps::class.java)) return null
        return try {
            val m = x.getShape(0)
            val k = w.getShape(0)
            val n = w.getShape(1)
            val ms = MTensor(intArrayOf(m, n))
            val fm = x.data
            val fw = w.data
            val fs = ms.data
            for (i in 0 until m) {
                for (j in 0 until n) {
                    val o = i * n + j
                    fs[o] = 0f
                    for (p in 0 until k) {
                        fs[o] += fm[i * k + p] * fw[p * n + j]
                    }
                }
            }
            ms
        } catch (e: Throwable) {
            CrashShield.report(e, TensorOps::class.java)
            null
        }
    }

    @JvmStatic
    fun transpose(x: MTensor): MTensor? {
        if (CrashShield.isCrashed(TensorOps::class.java)) return null
        return try {
            val m = x.getShape(0)
            val n = x.getShape(1)
            val ms = MTensor(intArrayOf(n, m))
            val fm = x.data
            val fs = ms.data
            for (i in 0 until m) {
                for (j in 0 until n) {
                    fs[j * m + i] = fm[i * n + j]
                }
            }
            ms
        } catch (e: Throwable) {
            CrashShield.report(e, TensorOps::class.java)
            null
        }
    }

    @JvmStatic
    fun addBias(x: MTensor, b: MTensor) {
        if (CrashShield.isCrashed(TensorOps::class.java)) return
        try {
            val batch = x.getShape(0)
            val seq = x.getShape(1)
            val feat = x.getShape(2)
            val fm = x.data
            val fb = b.data
            for (b in 0 until batch) for (s in 0 until seq)
                for (f in 0 until feat)
                    fm[b * seq * feat + s * feat + f] += fb[f]
        } catch (e: Throwable) {
            CrashShield.report(e, TensorOps::class.java)
        }
    }

    @JvmStatic
    fun permute3d(x: MTensor): MTensor? {
        if (CrashShield.isCrashed(TensorOps::class.java)) return null
        return try {
            val d0 = x.getShape(0)
            val d1 = x.getShape(1)
            val d2 = x.getShape(2)
            val ms = MTensor(intArrayOf(d2, d1, d0))
            val fm = x.data
            val fs = ms.data
            for (i in 0 until d0) for (j in 0 until d1)
                for (k in 0 until d2)
                    fs[k * d0 * d1 + j * d0 + i] = fm[i * d1 * d2 + j * d2 + k]
            ms
        } catch (e: Throwable) {
            CrashShield.report(e, TensorOps::class.java)
            null
        }
    }

    @JvmStatic
    fun conv1d(x: MTensor, w: MTensor): MTensor? {
        if (CrashShield.isCrashed(TensorOps::class.java)) return null
        return try {
            val batch = x.getShape(0)
            val inSeq = x.getShape(1)
            val inChan = x.getShape(2)
            val kSize: Int = w.getShape(0)
            val outSeq = inSeq - kSize + 1
            val outChan = w.getShape(2)
            val ms = MTensor(intArrayOf(batch, outSeq, outChan))
            val fm = x.data
            val fs = ms.data
            val fw = w.data
            for (b in 0 until batch) for (os in 0 until outSeq)
                for (oc in 0 until outChan) {
                    var sum = 0f
                    for (k in 0 until kSize) {
                        for (ic in 0 until inChan)
                            sum += fm[b * inSeq * inChan + (os + k) * inChan + ic] * fw[k * inChan * outChan + ic * outChan + oc]
                    }
                    fs[b * outSeq * outChan + os * outChan + oc] = sum
                }
            ms
        } catch (e: Throwable) {
            CrashShield.report(e, TensorOps::class.java)
            null
        }
    }

    @JvmStatic
    fun maxPool1d(x: MTensor, poolSize: Int): MTensor? {
        if (CrashShield.isCrashed(TensorOps::class.java)) return null
        return try {
            val batch = x.getShape(0)
            val inSeq = x.getShape(1)
            val inChan = x.getShape(2)
            val outSeq = inSeq - poolSize + 1
            val ms = MTensor(intArrayOf(batch, outSeq, inChan))
            val fm = x.data
            val fs = ms.data
            for (b in 0 until batch) for (c in 0 until inChan)
                for (os in 0 until outSeq) {
                    val si = b * outSeq * inChan + os * inChan + c
                    val ii = b * inSeq * inChan + os * inChan + c
                    fs[si] = Float.NEGATIVE_INFINITY
                    for (k in 0 until poolSize) fs[si] = Math.max(fs[si], fm[ii + k * inChan])
                }
            ms
        } catch (e: Throwable) {
            CrashShield.report(e, TensorOps::class.java)
            null
        }
    }

    @JvmStatic
    fun embedTexts(texts: Array<String>, seqLength: Int, w: MTensor): MTensor? {
        if (CrashShield.isCrashed(TensorOps::class.java)) return null
        return try {
            val len = texts.size
            val dim = w.getShape(1)
            val ms = MTensor(intArrayOf(len, seqLength, dim))
            val fs = ms.data
            val weights = w.data
            for (l in 0 until len) {
                val v = Utils.vectorize(texts[l], seqLength)
                for (p in 0 until seqLength)
                    System.arraycopy(weights, v[p] * dim, fs, l * seqLength * dim + p * dim, dim)
            }
            ms
        } catch (e: Throwable) {
            CrashShield.report(e, TensorOps::class.java)
            null
        }
    }

    @JvmStatic
    fun relu(x: MTensor) {
        if (CrashShield.isCrashed(TensorOps::class.java)) return
        try {
            val fm = x.data
            var i = 0
            val len = fm.size
            while (i < len) {
                if (fm[i] < 0) fm[i] = 0f
                i++
            }
        } catch (e: Throwable) {
            CrashShield.report(e, TensorOps::class.java)
        }
    }

    @JvmStatic
    fun flattenFrom(x: MTensor, startDim: Int) {
        if (CrashShield.isCrashed(TensorOps::class.java)) return
        try {
            if (startDim >= x.shapeSize) return
            val dims = x.shapeSize
            var flat = 1
            for (i in startDim until dims) flat *= x.getShape(i)
            val newDim = IntArray(startDim + 1)
            for (i in 0 until startDim) newDim[i] = x.getShape(i)
            newDim[startDim] = flat
            x.reshape(newDim)
        } catch (e: Throwable) {
            CrashShield.report(e, TensorOps::class.java)
        }
    }

    @JvmStatic
    fun dense(x: MTensor, w: MTensor, b: MTensor): MTensor? {
        if (CrashShield.isCrashed(TensorOps::class.java)) return null
        return try {
            val batch = x.getShape(0)
            val outDim = b.getShape(0)
            val ms = matMul(x, w)
            val fb = b.data
            val fs = ms!!.data
            for (i in 0 until batch) for (j in 0 until outDim)
                fs[i * outDim + j] += fb[j]
            ms
        } catch (e: Throwable) {
            CrashShield.report(e, TensorOps::class.java)
            null
        }
    }

    @JvmStatic
    fun softmax(x: MTensor) {
        if (CrashShield.isCrashed(TensorOps::class.java)) return
        try {
            val m = x.getShape(0)
            val n = x.getShape(1)
            val fm = x.data
            for (i in 0 until m) {
                val base = i * n
                var maxVal = Float.NEGATIVE_INFINITY
                var sum = 0f
                // Subtracting the row maximum keeps every exponent at or below zero, so exp cannot
                // overflow to infinity; the shift cancels out in the division. Example: row [1,2]
                // becomes exp(-1) and exp(0), which normalize to about [0.27,0.73].
                for (j in base until base + n) if (fm[j] > maxVal) maxVal = fm[j]
                for (j in base until base + n) {
                    fm[j] = exp((fm[j] - maxVal).toDouble()).toFloat()
                    sum += fm[j]
                }
                for (j in base until base + n) fm[j] /= sum
            }
        } catch (e: Throwable) {
            CrashShield.report(e, TensorOps::class.java)
        }
    }
}
