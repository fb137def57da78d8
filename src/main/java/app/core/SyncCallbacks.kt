package app.core

/** The two directions of a record sync: download a page of records, and upload local ones. */
interface SyncCallbacks {
    suspend fun downloadData(pageToken: String, userId: String)

    suspend fun uploadData(userId: String)
}
