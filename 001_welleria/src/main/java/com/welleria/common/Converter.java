/*
 * Single-method interface; FileBackedCache calls it to rebuild an unreadable entry from its key.
 */
package com.welleria.common;

/**
 * Builds a value of one type from a value of another, e.g. a style from its stored key.
 *
 * @param <F> the source type
 * @param <T> the result type
 */
@FunctionalInterface
public interface Converter<F, T> {

    T convert(F from);
}
