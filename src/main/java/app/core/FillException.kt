package app.core

/** A failure while loading a picture to colour, with the code reported for it. */
class FillException(val errorCode: Int, message: String) : Exception(message)
