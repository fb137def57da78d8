package app.core

import android.net.Uri
import java.io.File

/** The Uri of a local document file. */
class DocumentUri(val uri: Uri) {
    companion object {
        fun uri(path: String): DocumentUri = DocumentUri(Uri.fromFile(File(path)))
    }
}
