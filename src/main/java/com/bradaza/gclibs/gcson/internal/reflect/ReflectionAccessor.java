package com.bradaza.gclibs.gcson.internal.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * Makes a field, method or constructor accessible in the way the running Java version allows.
 */
public abstract class ReflectionAccessor {
    public abstract void makeAccessible(AccessibleObject ao);
}
