/*
 * Grants reflective access by calling setAccessible(true) directly on each field, method or
 * constructor passed in.
 */
package com.bradaza.gclibs.gcson.internal.reflect;

import com.google.gson.internal.reflect.ReflectionAccessor;

import java.lang.reflect.AccessibleObject;

final class PreJava9ReflectionAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
