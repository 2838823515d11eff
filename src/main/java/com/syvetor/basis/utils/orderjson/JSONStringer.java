/*
 * Builds JSON text in one StringBuilder while a stack of Scope values tracks each open array or
 * object. open and close push and pop scopes, key leaves an object waiting for its value, and
 * beforeValue writes the comma, colon or line break the next value needs and moves the top scope
 * on. DataBundle and JsonArray values write themselves back through this writer, so nested
 * containers share its stack and buffer.
 */
package com.syvetor.basis.utils.orderjson;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DataBundle;
import unnamed.JsonArray;

/** Writes JSON text for the key-ordered DataBundle and JsonArray, as org.json's JSONStringer does for its types. */
public class JSONStringer {

    /** Where the writer stands in the text. */
    public enum Scope {
        /**
         * EMPTY scopes have had nothing written yet, so their first entry gets no comma; NONEMPTY
         * scopes need a comma before each further entry.
         */
        EMPTY_ARRAY,
        NONEMPTY_ARRAY,
        EMPTY_OBJECT,
        /**
         * A key has been written and its value must come next; key rejects a second key here.
         */
        DANGLING_KEY,
        NONEMPTY_OBJECT,
        NULL
    }

    public final StringBuilder out = new StringBuilder();

    private final List<Scope> stack = new ArrayList<>();
    /**
     * Null gives compact output with no line breaks; otherwise each new line starts with one copy
     * per open scope.
     */
    private final String indent;

    public JSONStringer() {
        indent = null;
    }

    /**
     * A count of 0 still gives line breaks, only without leading spaces, since indent is then not
     * null.
     */
    public JSONStringer(int indentSpaces) {
        char[] spaces = new char[indentSpaces];
        Arrays.fill(spaces, ' ');
        indent = new String(spaces);
    }

    public JSONStringer array() throws JSONException {
        return open(Scope.EMPTY_ARRAY, "[");
    }

    public JSONStringer endArray() throws JSONException {
        return close(Scope.EMPTY_ARRAY, Scope.NONEMPTY_ARRAY, "]");
    }

    public JSONStringer object() throws JSONException {
        return open(Scope.EMPTY_OBJECT, "{");
    }

    public JSONStringer endObject() throws JSONException {
        return close(Scope.EMPTY_OBJECT, Scope.NONEMPTY_OBJECT, "}");
    }

    public JSONStringer open(Scope empty, String openBracket) throws JSONException {
        // An empty stack with text already written means a finished root, so a second root is
        // refused.
        if (stack.isEmpty() && out.length() > 0) {
            throw new JSONException("Nesting problem: multiple top-level roots");
        }
        // Runs before the push so the new bracket gets the comma or colon owed to its enclosing
        // scope.
        beforeValue();
        stack.add(empty);
        out.append(openBracket);
        return this;
    }

    public JSONStringer close(Scope empty, Scope nonempty, String closeBracket) throws JSONException {
        Scope context = peek();
        if (context != nonempty && context != empty) {
            throw new JSONException("Nesting problem");
        }
        stack.remove(stack.size() - 1);
        // Only a non-empty scope gets a line break before its bracket, so an empty one stays [] or
        // {}; the pop comes first so the bracket lines up with the outer level.
        if (context == nonempty) {
            newline();
        }
        out.append(closeBracket);
        return this;
    }

    private Scope peek() throws JSONException {
        if (stack.isEmpty()) {
            throw new JSONException("Nesting problem");
        }
        return stack.get(stack.size() - 1);
    }

    private void replaceTop(Scope topOfStack) {
        stack.set(stack.size() - 1, topOfStack);
    }

    public JSONStringer value(Object value) throws JSONException {
        if (stack.isEmpty()) {
            throw new JSONException("Nesting problem");
        }
        // These containers write their own brackets, so their separator comes from the nested open
        // call rather than from this method.
        if (value instanceof DataBundle) {
            ((DataBundle) value).writeTo(this);
            return this;
        }
        if (value instanceof JsonArray) {
            ((JsonArray) value).writeTo(this);
            return this;
        }
        beforeValue();
        // DataBundle.NULL and Java null both come out as the literal null, and booleans as
        // unquoted true or false.
        if (value == null || value instanceof Boolean || value == DataBundle.NULL) {
            out.append(value == DataBundle.NULL ? null : value);
        } else if (value instanceof Number) {
            out.append(DataBundle.numberToString((Number) value));
        } else {
            string(value.toString());
        }
        return this;
    }

    public JSONStringer key(String name) throws JSONException {
        if (name == null) {
            throw new JSONException("Names must be non-null");
        }
        Scope context = peek();
        // Example, compact: object(), key("a"), value(true), key("b"), value("x/y"), endObject()
        // gives {"a":true,"b":"x\/y"}; this comma precedes the second key.
        if (context == Scope.NONEMPTY_OBJECT) {
            out.append(',');
        } else if (context != Scope.EMPTY_OBJECT) {
            throw new JSONException("Nesting problem");
        }
        newline();
        replaceTop(Scope.DANGLING_KEY);
        string(name);
        return this;
    }

    private void string(String value) {
        out.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                // The slash is escaped as well, so x/y is written as x\/y, which JSON readers read
                // back as the same text.
                case '/':
                    out.append('\\').append(c);
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                case '\b':
                    out.append("\\b");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\f':
                    out.append("\\f");
                    break;
                default:
                    // Other control characters below 0x20 become a backslash, u and four hex
                    // digits, e.g. char 1 becomes u0001 after the backslash.
                    if (c <= 0x1F) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                    break;
            }
        }
        out.append('"');
    }

    private void newline() {
        if (indent == null) {
            return;
        }
        out.append('\n');
        // With an indent of 2 spaces, an entry inside two open scopes starts a new line with 4
        // spaces.
        for (int i = 0; i < stack.size(); i++) {
            out.append(indent);
        }
    }

    private void beforeValue() throws JSONException {
        if (stack.isEmpty()) {
            return;
        }
        Scope context = peek();
        // The first element of an array only switches the scope, so no comma goes before it.
        if (context == Scope.EMPTY_ARRAY) {
            replaceTop(Scope.NONEMPTY_ARRAY);
            newline();
        } else if (context == Scope.NONEMPTY_ARRAY) {
            out.append(',');
            newline();
        } else if (context == Scope.DANGLING_KEY) {
            out.append(indent == null ? ":" : ": ");
            replaceTop(Scope.NONEMPTY_OBJECT);
        } else if (context != Scope.NULL) {
            throw new JSONException("Nesting problem");
        }
    }

    @Override
    public String toString() {
        // Null rather than an empty string when nothing has been written.
        return out.length() == 0 ? null : out.toString();
    }
}
