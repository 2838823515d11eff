/*
 * Parses lenient JSON text with a single cursor, pos, into JsonArray, DataBundle, String, Integer,
 * Long, Double, Boolean or DataBundle.NULL values. nextValue looks at the first non-blank
 * character and hands off to nextString, readArray, readObject or readLiteral. readArray and
 * readObject call nextValue again for nested values. nextClean skips whitespace and several
 * comment styles before each token. The public cursor methods all move the same pos, so their
 * results depend on the order of calls. Errors are JSONException messages that end with the cursor
 * position and the full text.
 */
package unnamed;

import org.json.JSONException;

public class JsonTokener {
    private final String text;
    /**
     * Index of the next character to read; every reader advances it, and the parsers step it back
     * by one to un-read a character.
     */
    private int pos;

    public JsonTokener(String source) {
        // When the source starts with the decoded prefix, only its first character is dropped.
        if (source!=null && source.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            source = source.substring(1);
        }
        this.text = source;
    }

    /**
     * Called after '[' has been consumed. Both ',' (44) and ';' (59) separate elements, and ']'
     * (93) ends the array.
     */
    private JsonArray readArray() throws JSONException {
        JsonArray ary = new JsonArray();
        boolean commaExists = false;
        while (true) {
            int cur = nextClean();
            switch (cur) {
                case -1:
                    throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A separator with no value before it adds a null element, so "[,1]" gives [null,
                // 1].
                case 44:
                case 59:
                    commaExists = true;
                    ary.appendValue(null);
                    break;
                case 93:
                    // A trailing separator also adds a null: for "[1,]", after 1 the ',' sets
                    // commaExists, then ']' appends null, giving [1, null]; "[]" gives an empty
                    // array.
                    if (commaExists) {
                        ary.appendValue(null);
                    }
                    return ary;
                default:
                    // Un-reads the character nextClean consumed so nextValue sees the value from
                    // its start.
                    this.pos--;
                    ary.appendValue(nextValue());
                    switch (nextClean()) {
                        case 44:
                        case 59:
                            commaExists = true;
                            break;
                        case 93:
                            return ary;
                        default:
                            throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
            }
        }
    }

    /**
     * Called after '{' has been consumed; an immediate '}' (125) returns an empty object. At end
     * of input it falls through, and the following nextValue call throws.
     */
    private DataBundle readObject() throws JSONException {
        DataBundle obj = new DataBundle();
        switch (nextClean()) {
            case -1:
                break;
            case 125:
                return obj;
            default:
                this.pos--;
                break;
        }
        while (true) {
            Object key = nextValue();
            // Keys come from nextValue, so quoted strings and unquoted words that readLiteral
            // returns as String are accepted; numbers, booleans, nested values and DataBundle.NULL
            // are rejected.
            if (!(key instanceof String)) {
                if (key == null) {
                    throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}) + key.getClass().getName());
            }
            switch (nextClean()) {
                // Both ':' (58) and '=' (61) separate a key from its value, and a '>' directly
                // after them is skipped, so "=>" also works.
                case 58:
                case 61:
                    if (this.pos < this.text.length() && this.text.charAt(this.pos) == '>') {
                        this.pos++;
                    }
                    obj.putObject((String) key, nextValue());
                    switch (nextClean()) {
                        // Pairs are separated by ',' or ';'; a duplicate key is handed to
                        // putObject like any other.
                        case 44:
                        case 59:
                            break;
                        case 125:
                            return obj;
                        default:
                            throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    break;
                default:
                    throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
            }
        }
    }

    /**
     * Reads the character after a backslash. Named escapes map to control characters, and any
     * other character, such as a quote or backslash, stands for itself.
     */
    private char unescape() throws JSONException {
        char curChar = this.text.charAt(this.pos);
        this.pos++;
        switch (curChar) {
            case 'b':
                return '\b';
            case 'f':
                return '\f';
            case 'n':
                return '\n';
            case 'r':
                return '\r';
            case 't':
                return '\t';
            case 'u':
                if (this.pos + 4 <= this.text.length()) {
                    String hex = this.text.substring(this.pos, this.pos + 4);
                    this.pos += 4;
                    try {
                        return (char) Integer.parseInt(hex, 16);
                    } catch (NumberFormatException e) {
                        throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}) + hex);
                    }
                } else {
                    throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            default:
                return curChar;
        }
    }

    /**
     * Returns the text from pos up to, but not including, the first line break or terminator
     * character and leaves pos on it; if none is found it returns the rest of the text and pos
     * ends at the end.
     */
    private String scanUntil(String termChars) {
        int start = this.pos;
        while (this.pos < this.text.length()) {
            char curChar = this.text.charAt(this.pos);
            if (curChar == '\r' || curChar == '\n' || termChars.indexOf(curChar) != -1) {
                return this.text.substring(start, this.pos);
            }
            this.pos++;
        }
        return this.text.substring(start);
    }

    /**
     * Consumes characters up to and including the next CR or LF, or to the end of the text.
     */
    private void skipLine() {
        while (this.pos < this.text.length()) {
            char curChar = this.text.charAt(this.pos);
            this.pos++;
            if (curChar == '\r' || curChar == '\n') {
                return;
            }
        }
    }

    /**
     * Handles unquoted tokens: the three keyword comparisons are case-insensitive, then the token
     * is tried as a whole number, then as a double, and is otherwise returned as a plain String.
     */
    private Object readLiteral() throws JSONException {
        String literal = scanUntil(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (literal.length() == 0) {
            throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(literal)) {
            return DataBundle.NULL;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(literal)) {
            return Boolean.TRUE;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(literal)) {
            return Boolean.FALSE;
        }
        // Only tokens without '.' (46) are tried as whole numbers, with radix 16 after one of the
        // two two-character prefixes or radix 8 after a one-character prefix on a longer token.
        if (literal.indexOf(46) == -1) {
            String creation = literal;
            int radix = 10;
            if (literal.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || literal.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                radix = 16;
                creation = literal.substring(2);
            } else if (literal.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && literal.length() > 1) {
                radix = 8;
                creation = literal.substring(1);
            }
            try {
                long val = Long.parseLong(creation, radix);
                // Values that fit in 32 bits become Integer and larger ones Long; "3000000000"
                // exceeds 2147483647, so it becomes a Long.
                if (val <= 2147483647L && val >= -2147483648L) {
                    return (int) val;
                }
                return Long.valueOf(val);
            } catch (NumberFormatException e) {
            }
        }
        try {
            return Double.valueOf(literal);
        } catch (NumberFormatException e2) {
            return new String(literal);
        }
    }

    private int nextClean() throws JSONException {
        while (this.pos < this.text.length()) {
            char curChar = this.text.charAt(this.pos);
            this.pos++;
            switch (curChar) {
                case 9:
                case 10:
                case 13:
                case ' ':
                    break;
                case '#':
                    skipLine();
                    break;
                case '/':
                    if (this.pos != this.text.length()) {
                        switch (this.text.charAt(this.pos)) {
                            case '*':
                                this.pos++;
                                int commentEnd = this.text.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}), this.pos);
                                if (commentEnd != -1) {
                                    // Moves pos two characters past the start of the located
                                    // terminator.
                                    this.pos = commentEnd + 2;
                                    break;
                                } else {
                                    throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            case '/':
                                this.pos++;
                                skipLine();
                                break;
                            default:
                                // A '/' that starts no comment is returned as an ordinary
                                // character, with pos on the character after it.
                                return curChar;
                        }
                    } else {
                        return curChar;
                    }
                    break;
                default:
                    return curChar;
            }
        }
        return -1;
    }

    /**
     * The delimiter is not consumed and the result is trimmed; line breaks stop the scan too.
     */
    public String nextTo(char delimiter) {
        return scanUntil(String.valueOf(delimiter)).trim();
    }

    /**
     * Appends toString(), so every message carries the cursor position and the whole source text.
     */
    public JSONException syntaxError(String message) {
        return new JSONException(message + this);
    }

    public String nextToAny(String delimiters) {
        if (delimiters == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return scanUntil(delimiters).trim();
    }

    public char expect(char expected) throws JSONException {
        // At the end of the text next() returns 0, which fails unless '\0' was expected.
        char found = next();
        if (found != expected) {
            throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}) + expected + StringDecoder.decode(new byte[]{}, new byte[]{}) + found);
        }
        return found;
    }

    public String nextChars(int chars) throws JSONException {
        // Throws instead of returning a shorter chunk when fewer than chars characters remain.
        if (this.pos + chars > this.text.length()) {
            throw syntaxError(chars + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String chunk = this.text.substring(this.pos, this.pos + chars);
        this.pos += chars;
        return chunk;
    }

    /**
     * Single entry point for any value: '"' (34) and '\'' (39) open strings, '[' (91) arrays and
     * '{' (123) objects, and anything else is read as a literal.
     */
    public Object nextValue() throws JSONException {
        int cur = nextClean();
        switch (cur) {
            case -1:
                throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 34:
            case 39:
                return nextString((char) cur);
            case 91:
                return readArray();
            case 123:
                return readObject();
            default:
                this.pos--;
                return readLiteral();
        }
    }

    /**
     * Returns 0 at the end of the text and leaves pos unchanged there.
     */
    public char next() {
        if (this.pos < this.text.length()) {
            char result = this.text.charAt(this.pos);
            this.pos++;
            return result;
        }
        return 0;
    }

    /**
     * Reads up to the closing quote that opened the string; pos starts just after it. A
     * StringBuilder is created only when a backslash appears, so strings without escapes are a
     * single substring.
     */
    public String nextString(char closeBy) throws JSONException {
        int start = this.pos;
        StringBuilder value = null;
        while (this.pos < this.text.length()) {
            char curChar2 = this.text.charAt(this.pos);
            this.pos++;
            if (curChar2 == closeBy) {
                if (value == null) {
                    return new String(this.text.substring(start, this.pos - 1));
                }
                value.append(this.text, start, this.pos - 1);
                return value.toString();
            } else if (curChar2 == '\\') {
                if (this.pos != this.text.length()) {
                    if (value == null) {
                        value = new StringBuilder();
                    }
                    value.append(this.text, start, this.pos - 1);
                    value.append(unescape());
                    // The unescaped run restarts after the escape sequence that unescape consumed.
                    start = this.pos;
                } else {
                    throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean hasNext() {
        return this.pos < this.text.length();
    }

    /**
     * Clamped so pos never goes below 0, even when called repeatedly at the start.
     */
    public void back() {
        this.pos--;
        if (this.pos == -1) {
            this.pos = 0;
        }
    }

    /**
     * If the target is absent, pos moves to the end; otherwise it moves to the first character
     * after the match.
     */
    public void skipPast(String target) {
        int targetOffset = this.text.indexOf(target, this.pos);
        if (targetOffset == -1) {
            this.pos = this.text.length();
        } else {
            this.pos = target.length() + targetOffset;
        }
    }

    public char nextCleanChar() throws JSONException {
        int ret = nextClean();
        return ret == -1 ? (char) 0 : (char) ret;
    }

    /**
     * Unlike skipPast, it leaves pos on the found character, and when the character is absent it
     * leaves pos unchanged and returns 0.
     */
    public char skipTo(char toFind) {
        int offset = this.text.indexOf(toFind, this.pos);
        if (offset != -1) {
            this.pos = offset;
            return toFind;
        }
        return 0;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.pos + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.text;
    }

    /**
     * Returns 0–15 for a hex digit in either case and -1 otherwise; '\n' is 10, so 'B' gives 66 +
     * 10 - 65 = 11.
     */
    public static int hexValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'A' && c <= 'F') {
            return (c + '\n') - 'A';
        }
        if (c < 'a' || c > 'f') {
            return -1;
        }
        return (c + '\n') - 'a';
    }
}
