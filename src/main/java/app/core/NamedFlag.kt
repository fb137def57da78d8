/*
 * Named boolean flag whose toString labels it GateKeeper.
 */
package app.core

data class NamedFlag(val name:String, val value:Boolean){
    override fun toString():String{return "GateKeeper(name=$name, value=$value)"}
}
