package com.db4o.query;

import java.io.Serializable;

/**
 * Stand-in for db4o's native-query predicate (db4o is not served by a registry): the app's
 * object store (com.sina.engine.base.db4o.Db4oHelper) selects stored objects with it.
 */
public abstract class Predicate<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract boolean match(T candidate);
}
