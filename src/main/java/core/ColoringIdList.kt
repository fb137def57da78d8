package core

/** Request data naming the pictures the user already has, which the hot list leaves out. */
class ColoringIdList(val excludeList: List<String>)
