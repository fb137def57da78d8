/*
 * Pretty-prints JSON and XML strings for logging or display, and wraps a string as an OkHttp JSON
 * request body. Each formatter returns a fixed message for empty input. On a parse failure it
 * returns the input as it stands.
 */
package com.ralrilor.game.pbn.common.utils

import android.text.TextUtils
import java.io.StringReader
import java.io.StringWriter
import javax.xml.transform.OutputKeys
import javax.xml.transform.Transformer
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun String.jsonFormat(): String {
    if (TextUtils.isEmpty(this)) {
        return "Empty/Null json content"
    }
    var message = this
    try {
        // Removes leading and trailing characters at or below space, including control characters,
        // so a leading newline does not hide the opening brace.
        message = message.trim { it <= ' ' }
        when {
            message.startsWith("{") -> {
                val jsonObject = JSONObject(message)
                // Re-serializes with 4-space indentation. Text that starts with neither { nor [ is
                // returned trimmed but otherwise unchanged.
                message = jsonObject.toString(4)
            }
            message.startsWith("[") -> {
                val jsonArray = JSONArray(message)
                message = jsonArray.toString(4)
            }
        }
    } catch (e: JSONException) {
        // not valid JSON: return the trimmed content unformatted
    } catch (e: OutOfMemoryError) {
        // Re-serializing a very large document can exhaust memory, so a short notice replaces the
        // output.
        message = "Output omitted because of Object size"
    }
    return message
}

/**
 * Request body with Json MediaType
 */
fun String.toJsonRequestBody(): RequestBody {
    return this.toRequestBody(
        "application/json; charset=utf-8".toMediaTypeOrNull()
    )
}

fun String?.xmlFormat(): String? {
    if (TextUtils.isEmpty(this)) {
        return "Empty/Null xml content"
    }
    var xml = this
    try {
        val xmlInput = StreamSource(StringReader(xml))
        val xmlOutput = StreamResult(StringWriter())
        val factory = TransformerFactory.newInstance()
        try {
            // keep the parser from loading external DTDs and entities
            factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "")
            factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalStylesheet", "")
        } catch (e: IllegalArgumentException) {
            // the platform factory does not support these attributes
        }
        val transformer: Transformer = factory.newTransformer()
        transformer.setOutputProperty(OutputKeys.INDENT, "yes")
        // This is an Xalan-specific output property that sets a two-space indent where the
        // transformer supports it.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
        transformer.transform(xmlInput, xmlOutput)
        // Adds a line break after the first '>', usually the end of the XML declaration the
        // transformer writes, so the root element starts on its own line.
        xml = xmlOutput.writer.toString().replaceFirst(">".toRegex(), ">\n")
    } catch (e: TransformerException) {
        // not valid XML: return the content unformatted
    }
    return xml
}
