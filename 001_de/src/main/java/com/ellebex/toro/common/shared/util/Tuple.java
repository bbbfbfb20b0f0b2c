/*
 * Pairs two values of any types, either of which may be null, and compares, hashes and prints them
 * by those values, so pairs holding equal values work as the same key in hash maps and sets.
 */
package com.ellebex.toro.common.shared.util;

import java.io.Serializable;

/**
 * Two values (GWT-translatable).
 */
public class Tuple<A, B> implements Serializable {

	private static final long serialVersionUID = 1L;

	private A _a;
	private B _b;

	/** For GWT serialization only. */
	protected Tuple() {
	}

	public Tuple(final A a, final B b) {
		_a = a;
		_b = b;
	}

	public A getA() {
		return _a;
	}

	public B getB() {
		return _b;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof Tuple)) {
			return false;
		}
		final Tuple<?, ?> other = (Tuple<?, ?>) obj;
		return (_a == null ? other._a == null : _a.equals(other._a)) && (_b == null ? other._b == null : _b.equals(other._b));
	}

	@Override
	public int hashCode() {
		// For example (null, x) hashes to x's hash code, and (a, b) to 31 times a's hash plus b's.
		return (_a == null ? 0 : _a.hashCode()) * 31 + (_b == null ? 0 : _b.hashCode());
	}

	@Override
	public String toString() {
		return "(" + _a + ", " + _b + ")";
	}
}
