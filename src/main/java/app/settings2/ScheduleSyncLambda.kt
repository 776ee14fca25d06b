package app.settings2

import app.scores.ResponseDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScheduleSyncLambda(private val owner: AppPreferences, private val caseIndex: Int) {

    // Reads the stored string from the data store and decodes it on the IO dispatcher.
    suspend fun run(): Any? {
        val serializer = owner.serializer
        val data = owner.getDataStore2(owner.context).data
        // A missing stored string returns null at once, so the decoder is never started.
        val result = Ub.Z_2.l(DataLoadLambda(data, owner, caseIndex)) as String? ?: return null
        // Every caseIndex other than 0 passes 20 here.
        return withContext(Dispatchers.IO, ResponseDecoder(serializer, result, null, if (caseIndex == 0) 19 else 20))
    }
}
