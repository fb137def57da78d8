/*
 * Extension functions that inflate the ViewBinding named by the receiver's generic supertype.
 * findBindingClass walks up the superclass chain to the first ViewBinding type argument.
 * invokeInflate then calls that class's static inflate overload by reflection. The parent-only
 * form delegates with attachToParent false.
 */
package com.ralrilor.game.pbn.common.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding named as a type argument of the receiver's class or one of its
 * superclasses, through the binding's static inflate method.
 */
fun <VB : ViewBinding> Any.inflateBindingWithGeneric(layoutInflater: LayoutInflater): VB =
    invokeInflate(findBindingClass(javaClass), arrayOf(LayoutInflater::class.java), layoutInflater)

/**
 * Matches inflate(LayoutInflater, ViewGroup, boolean). The boolean must be the primitive class, or
 * getMethod finds no such method.
 */
fun <VB : ViewBinding> Any.inflateBindingWithGeneric(
    layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
): VB = invokeInflate(
    findBindingClass(javaClass),
    arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType!!),
    layoutInflater, parent, attachToParent
)

fun <VB : ViewBinding> Any.inflateBindingWithGeneric(parent: ViewGroup): VB =
    inflateBindingWithGeneric(LayoutInflater.from(parent.context), parent, false)

/**
 * Only direct Class type arguments are checked, and the most derived class is checked first, so
 * its match wins over one declared higher up.
 */
private fun findBindingClass(start: Class<*>): Class<*> {
    var clazz: Class<*>? = start
    while (clazz != null) {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) {
            type.actualTypeArguments.forEach {
                if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
            }
        }
        clazz = clazz.superclass
    }
    throw IllegalArgumentException("No ViewBinding type argument on ${start.name}")
}

@Suppress("UNCHECKED_CAST")
private fun <VB : ViewBinding> invokeInflate(clazz: Class<*>, types: Array<Class<*>>, vararg args: Any?): VB =
    try {
        clazz.getMethod("inflate", *types).invoke(null, *args) as VB
    } catch (e: InvocationTargetException) {
        // Rethrows the exception raised inside inflate, such as a missing view, rather than the
        // reflective wrapper around it.
        throw e.targetException
    }
