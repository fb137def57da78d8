package shared

/** Splits an extra label "first:second" at its first ':'; a part that is missing comes back empty. */
object LabelSplitter {
    fun parseLabel(label: String): Pair<String, String> =
        Pair(label.substringBefore(':', ""), label.substringAfter(':', ""))
}
