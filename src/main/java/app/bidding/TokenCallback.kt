/*
 * Adapts three callback styles onto one coroutine continuation that yields a string map: the
 * MobileFuse token listener, a Retrofit callback and a Play services task listener. Whichever path
 * fires either resumes with data or fails with an exception. An instance serves one call, since a
 * continuation can be resumed only once.
 */
package app.bidding

import com.valtator.NimbusError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.mobilefuse.sdk.internal.TokenDataListener
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TokenCallback(private val continuation: CancellableContinuation<Map<String, String>?>)
    : TokenDataListener, Callback<Map<String, String>>, OnCompleteListener<Map<String, String>> {
    override fun onDataGenerated(data: Map<String, String>) = continuation.resume(data)

    override fun onDataGenerationFailed(error: String) {
        continuation.resumeWithException(NimbusError(3, error, null))
    }

    override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Map<String, String>>, response: Response<Map<String, String>>) {
        // A status outside the success range raises HttpException with the response. A successful
        // response can still resume with a null body.
        if (response.raw().isSuccessful) continuation.resume(response.body())
        else continuation.resumeWithException(HttpException(response))
    }

    override fun onComplete(task: Task<Map<String, String>>) {
        // The exception is checked first and cancellation second, so task.result is read only when
        // the task completed normally.
        task.exception?.let { continuation.resumeWithException(it) } ?: kotlin.run {
            if (task.isCanceled) continuation.cancel()
            else continuation.resume(task.result)
        }
    }
}
