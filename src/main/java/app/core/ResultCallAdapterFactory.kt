/*
 * Lets Retrofit service methods that return Call<SealedSupport<...>> receive every outcome through
 * onResponse. The factory claims only that return shape and asks Retrofit for the next adapter,
 * whose response type decides how bodies are converted. Each adapted call is then wrapped in a
 * ResultCall. ResultCall forwards cancel, clone, timeout and state queries to the wrapped call. In
 * enqueue it reports failures to the optional ErrorHandler, then hands the caller a successful
 * Response holding either the body or an OtherError.
 */
package app.core

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * A Retrofit adapter factory that converts a Call into a Call of [SealedSupport].
 */
open class ResultCallAdapterFactory @JvmOverloads constructor(open val defaultErrorHandler: ErrorHandler? = null) :
    CallAdapter.Factory() {

    /**
     * Returning null lets Retrofit try other factories. For Call<SealedSupport<User>> the first
     * type argument is SealedSupport<User>, so this factory matches, while Call<User> does not.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) {
            return null
        }
        // A raw Call with no type argument fails this check with IllegalStateException.
        check(returnType is ParameterizedType)
        val dataType = getParameterUpperBound(0, returnType)
        if (getRawType(dataType) != SealedSupport::class.java) {
            return null
        }
        // Passing this factory as the one to skip stops it from matching the same type again, and
        // the adapter found after it supplies the response type used for conversion.
        val nextCallAdapter = retrofit.nextCallAdapter(this, returnType, annotations)
        return ResultCallAdapter(dataType, retrofit, nextCallAdapter, defaultErrorHandler)
    }

    /**
     * Receives application-level errors from successful responses through onHttpError, and
     * transport or HTTP-status failures through onError.
     */
    interface ErrorHandler {
        fun onHttpError(response: Response<SealedSupport<Any>>, code: Int, msg: String)

        fun onError(request: Request, errorCode: Int, throwable: Throwable)
    }

    /**
     * The adapter that allows the `CallAdapter` convert a Call Object into a type-specific Result
     * that accepts the original object
     */
    class ResultCallAdapter(
        val dataType: Type,
        val retrofit: Retrofit,
        val delegate: CallAdapter<*, *>,
        val errorHandler: ErrorHandler?
    )
        : CallAdapter<SealedSupport<Any>, Call<SealedSupport<Any>>> {

        override fun adapt(call: Call<SealedSupport<Any>>): Call<SealedSupport<Any>> {
            return ResultCall(call, dataType as ParameterizedType, errorHandler)
        }

        override fun responseType(): Type {
            return delegate.responseType()
        }
    }

    /**
     * A Retrofit Call that reports errors to the [ErrorHandler] and delivers failures
     * as [OtherError] results.
     */
    class ResultCall(
        private val delegate: Call<SealedSupport<Any>>,
        private val wrapperType: ParameterizedType,
        private val errorHandler: ErrorHandler?
    )
        : Call<SealedSupport<Any>> {

        override fun cancel() {
            delegate.cancel()
        }

        override fun enqueue(callback: Callback<SealedSupport<Any>>) {
            delegate.enqueue(object : Callback<SealedSupport<Any>> {
                override fun onFailure(call: Call<SealedSupport<Any>>, t: Throwable) {
                    // The failure of a cancelled call is dropped, so the callback receives nothing
                    // at all.
                    if (isCanceled) return
                    // -200 marks a failure without an HTTP response
                    errorHandler?.onError(call.request(), -200, t)
                    // Callers see failures as data: a network IOException arrives as a successful
                    // Response whose body is OtherError of that exception.
                    callback.onResponse(this@ResultCall, Response.success(OtherError(t)))
                }

                override fun onResponse(call: Call<SealedSupport<Any>>, response: Response<SealedSupport<Any>>) {
                    if (response.isSuccessful) {
                        val data = response.body()
                        // A BizError body is reported to the handler and is still delivered
                        // unchanged as the result.
                        if (data is BizError<*>) {
                            errorHandler?.onHttpError(response, data.code, data.msg)
                        }
                        callback.onResponse(this@ResultCall, Response.success(data))
                    } else {
                        // A 404 reply, for example, becomes an HttpException with code 404. It is
                        // passed to onError and then delivered as OtherError.
                        val e = HttpException(response)
                        errorHandler?.onError(call.request(), e.code(), e)
                        callback.onResponse(this@ResultCall, Response.success(OtherError(e)))
                    }
                }
            })
        }

        override fun execute(): Response<SealedSupport<Any>> {
            throw UnsupportedOperationException()
        }

        override fun isCanceled(): Boolean {
            return delegate.isCanceled
        }

        /**
         * Wraps a clone of the delegate, so the clone has its own executed and canceled state.
         */
        override fun clone(): Call<SealedSupport<Any>> {
            return ResultCall(delegate.clone(), wrapperType, errorHandler)
        }

        override fun isExecuted(): Boolean {
            return delegate.isExecuted
        }

        override fun request(): Request {
            return delegate.request()
        }

        override fun timeout(): Timeout {
            return delegate.timeout()
        }
    }
}
