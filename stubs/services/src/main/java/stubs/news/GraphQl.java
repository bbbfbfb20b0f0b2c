/*
 * STAND-IN: not part of the product. A small GraphQL reader and runner for the news stand-in: it parses the
 * operation document that the gateway's Apollo client sends (operations, variables with defaults, fields with
 * aliases and arguments, fragment spreads, inline fragments) and answers each selected field from the objects of
 * the news store, so the answer has exactly the shape the generated response adapters read.
 */
package stubs.news;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GraphQl {

	/** An object of the schema: its type name and its fields. */
	interface Node {
		String typeName();

		Object field(String name, Map<String, Object> args);
	}

	/** A field error with the extensions the gateway inspects (errorType, errorDetail, code). */
	static final class GraphQlError extends RuntimeException {
		final Map<String, Object> _extensions;

		GraphQlError(final String message, final Map<String, Object> extensions) {
			super(message);
			_extensions = extensions;
		}
	}

	record Field(String alias, String name, Map<String, Object> args, List<Object> selections) {
	}

	record Spread(String name) {
	}

	record Inline(String typeCondition, List<Object> selections) {
	}

	record Var(String name) {
	}

	record Operation(String kind, String name, Map<String, Object> defaults, List<Object> selections) {
	}

	record Fragment(String typeCondition, List<Object> selections) {
	}

	private final String _text;
	private int _pos;
	private final List<Operation> _operations = new ArrayList<>();
	private final Map<String, Fragment> _fragments = new LinkedHashMap<>();
	private Map<String, Object> _variables = Map.of();

	GraphQl(final String document) {
		_text = document;
		while (peek() != null) {
			final String word = peek();
			if (word.equals("{")) {
				_operations.add(new Operation("query", null, Map.of(), selectionSet()));
			} else if (word.equals("fragment")) {
				next();
				final String name = next();
				expect("on");
				final String type = next();
				skipDirectives();
				_fragments.put(name, new Fragment(type, selectionSet()));
			} else {
				final String kind = next();
				String name = null;
				if (!"(".equals(peek()) && !"{".equals(peek()) && !"@".equals(peek())) {
					name = next();
				}
				final Map<String, Object> defaults = new LinkedHashMap<>();
				if ("(".equals(peek())) {
					next();
					while (!")".equals(peek())) {
						expect("$");
						final String variable = next();
						expect(":");
						// Variable types are read and dropped, so variables are not checked or
						// coerced, and a missing non-null variable with no default resolves to
						// null instead of failing the request as in GraphQL.
						type();
						if ("=".equals(peek())) {
							next();
							defaults.put(variable, value());
						}
						skipDirectives();
					}
					next();
				}
				skipDirectives();
				_operations.add(new Operation(kind, name, defaults, selectionSet()));
			}
		}
	}

	/** The operation of the given name (or the only one) to run. */
	Operation operation(final String name) {
		// With no operationName the first operation is run even when the document holds several,
		// whereas GraphQL requires a name in that case and reports an error.
		for (final Operation operation : _operations) {
			if (name == null || name.equals(operation.name())) {
				return operation;
			}
		}
		throw new IllegalArgumentException("no operation " + name);
	}

	/** Runs the operation's selections on the root object with the given variables. */
	Map<String, Object> execute(final Operation operation, final Map<String, Object> variables, final Node root) {
		final Map<String, Object> values = new LinkedHashMap<>(operation.defaults());
		if (variables != null) {
			values.putAll(variables);
		}
		_variables = values;
		return select(operation.selections(), root);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> select(final List<Object> selections, final Object source) {
		final Map<String, Object> result = new LinkedHashMap<>();
		for (final Object selection : selections) {
			if (selection instanceof Field f) {
				final String key = f.alias() != null ? f.alias() : f.name();
				final Object value;
				if (f.name().equals("__typename")) {
					value = typeName(source);
				} else {
					final Map<String, Object> args = new LinkedHashMap<>();
					f.args().forEach((k, v) -> args.put(k, resolve(v)));
					value = complete(fieldOf(source, f.name(), args), f.selections());
				}
				final Object before = result.get(key);
				// Two fields with one response key merge only when both results are objects; a
				// list result replaces the earlier one, whereas GraphQL merges the sub-selections
				// of each item.
				if (before instanceof Map && value instanceof Map) {
					merge((Map<String, Object>) before, (Map<String, Object>) value);
				} else {
					result.put(key, value);
				}
			} else {
				final String condition;
				final List<Object> inner;
				if (selection instanceof Spread s) {
					final Fragment fragment = _fragments.get(s.name());
					if (fragment == null) {
						throw new IllegalArgumentException("unknown fragment " + s.name());
					}
					condition = fragment.typeCondition();
					inner = fragment.selections();
				} else {
					condition = ((Inline) selection).typeCondition();
					inner = ((Inline) selection).selections();
				}
				// A type condition matches only the object's exact type name, so a fragment on an
				// interface or union type does not apply here, while GraphQL applies it to each
				// implementing or member type.
				if (condition == null || condition.equals(typeName(source))) {
					merge(result, select(inner, source));
				}
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private static void merge(final Map<String, Object> into, final Map<String, Object> from) {
		from.forEach((k, v) -> {
			final Object before = into.get(k);
			if (before instanceof Map && v instanceof Map) {
				merge((Map<String, Object>) before, (Map<String, Object>) v);
			} else {
				into.put(k, v);
			}
		});
	}

	private Object complete(final Object value, final List<Object> selections) {
		if (value == null) {
			return null;
		}
		if (value instanceof List<?> list) {
			final List<Object> out = new ArrayList<>();
			for (final Object item : list) {
				out.add(complete(item, selections));
			}
			return out;
		}
		if (selections == null) {
			return value instanceof Enum<?> e ? e.name() : value;
		}
		return select(selections, value);
	}

	private static Object fieldOf(final Object source, final String name, final Map<String, Object> args) {
		if (source instanceof Node node) {
			return node.field(name, args);
		}
		if (source instanceof Map<?, ?> map) {
			return map.get(name);
		}
		throw new IllegalArgumentException("cannot select " + name + " on " + source);
	}

	private static String typeName(final Object source) {
		if (source instanceof Node node) {
			return node.typeName();
		}
		return source instanceof Map<?, ?> map ? (String) map.get("__typename") : null;
	}

	private Object resolve(final Object value) {
		if (value instanceof Var v) {
			return _variables.get(v.name());
		}
		if (value instanceof List<?> list) {
			return list.stream().map(this::resolve).toList();
		}
		if (value instanceof Map<?, ?> map) {
			final Map<String, Object> out = new LinkedHashMap<>();
			map.forEach((k, v) -> out.put((String) k, resolve(v)));
			return out;
		}
		return value;
	}

	// ---- parsing ----

	private List<Object> selectionSet() {
		expect("{");
		final List<Object> selections = new ArrayList<>();
		while (!"}".equals(peek())) {
			if ("...".equals(peek())) {
				next();
				if ("on".equals(peek())) {
					next();
					final String type = next();
					skipDirectives();
					selections.add(new Inline(type, selectionSet()));
				} else if ("{".equals(peek()) || "@".equals(peek())) {
					skipDirectives();
					selections.add(new Inline(null, selectionSet()));
				} else {
					selections.add(new Spread(next()));
					skipDirectives();
				}
			} else {
				String alias = null;
				String name = next();
				if (":".equals(peek())) {
					next();
					alias = name;
					name = next();
				}
				final Map<String, Object> args = new LinkedHashMap<>();
				if ("(".equals(peek())) {
					next();
					while (!")".equals(peek())) {
						final String arg = next();
						expect(":");
						args.put(arg, value());
					}
					next();
				}
				skipDirectives();
				selections.add(new Field(alias, name, args, "{".equals(peek()) ? selectionSet() : null));
			}
		}
		next();
		return selections;
	}

	private void skipDirectives() {
		// Directives are read and dropped, so @skip and @include have no effect here, unlike
		// GraphQL, which leaves out or keeps the field according to their if argument.
		while ("@".equals(peek())) {
			next();
			next();
			if ("(".equals(peek())) {
				while (!")".equals(next())) {
					// skip the directive's arguments
				}
			}
		}
	}

	private void type() {
		if ("[".equals(peek())) {
			next();
			type();
			expect("]");
		} else {
			next();
		}
		if ("!".equals(peek())) {
			next();
		}
	}

	private Object value() {
		final String token = next();
		switch (token) {
			case "$":
				return new Var(next());
			case "[": {
				final List<Object> list = new ArrayList<>();
				while (!"]".equals(peek())) {
					list.add(value());
				}
				next();
				return list;
			}
			case "{": {
				final Map<String, Object> map = new LinkedHashMap<>();
				while (!"}".equals(peek())) {
					final String key = next();
					expect(":");
					map.put(key, value());
				}
				next();
				return map;
			}
			case "true":
				return Boolean.TRUE;
			case "false":
				return Boolean.FALSE;
			case "null":
				return null;
			default:
				if (token.startsWith("\"")) {
					return token.substring(1);
				}
				if (token.matches("-?\\d+")) {
					return Long.parseLong(token);
				}
				if (token.matches("-?\\d[\\d.eE+-]*")) {
					return Double.parseDouble(token);
				}
				return token;
		}
	}

	private void expect(final String token) {
		final String found = next();
		if (!token.equals(found)) {
			throw new IllegalArgumentException("expected " + token + " but found " + found + " at " + _pos);
		}
	}

	private String peek() {
		final int before = _pos;
		final String token = next();
		_pos = before;
		return token;
	}

	/** The next token; a string token comes back as '"' followed by its unescaped text. */
	private String next() {
		while (_pos < _text.length()) {
			final char c = _text.charAt(_pos);
			if (c == '#') {
				while (_pos < _text.length() && _text.charAt(_pos) != '\n') {
					_pos++;
				}
			} else if (Character.isWhitespace(c) || c == ',' || c == '\uFEFF') {
				_pos++;
			} else {
				break;
			}
		}
		if (_pos >= _text.length()) {
			return null;
		}
		final char c = _text.charAt(_pos);
		if (_text.startsWith("...", _pos)) {
			_pos += 3;
			return "...";
		}
		if ("{}()[]:=!$@".indexOf(c) >= 0) {
			_pos++;
			return String.valueOf(c);
		}
		// A triple-quoted block string is read here as separate ordinary strings, starting with an
		// empty one, not as one block string as GraphQL reads it.
		if (c == '"') {
			final StringBuilder out = new StringBuilder("\"");
			_pos++;
			while (_text.charAt(_pos) != '"') {
				char d = _text.charAt(_pos++);
				if (d == '\\') {
					d = _text.charAt(_pos++);
					switch (d) {
						case 'n' -> out.append('\n');
						case 't' -> out.append('\t');
						case 'r' -> out.append('\r');
						case 'b' -> out.append('\b');
						case 'f' -> out.append('\f');
						case 'u' -> {
							out.append((char) Integer.parseInt(_text.substring(_pos, _pos + 4), 16));
							_pos += 4;
						}
						default -> out.append(d);
					}
				} else {
					out.append(d);
				}
			}
			_pos++;
			return out.toString();
		}
		final int start = _pos;
		while (_pos < _text.length() && (Character.isLetterOrDigit(_text.charAt(_pos)) || "_-+.".indexOf(_text.charAt(_pos)) >= 0)) {
			_pos++;
		}
		if (start == _pos) {
			throw new IllegalArgumentException("unexpected character " + c + " at " + _pos);
		}
		return _text.substring(start, _pos);
	}
}
