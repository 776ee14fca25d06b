/*
 * Holds the fixed set of token types as static constants, each created once when the class loads.
 * Element types such as LIST_ITEM or EMPH use the one-argument constructor and have leaf false,
 * while text-level pieces such as TEXT, punctuation and markers pass true. TokenType keeps
 * Object's equals, so tokens compare by identity and two constants with the same text stay
 * distinct.
 */
package markdown.token;

public abstract class TokenTypes {
    public static final TokenType APOSTROPHE;
    public static final TokenType ATX_1;
    public static final TokenType ATX_2;
    public static final TokenType ATX_3;
    public static final TokenType ATX_4;
    public static final TokenType ATX_5;
    public static final TokenType ATX_6;
    public static final TokenType ATX_CONTENT;
    public static final TokenType ATX_HEADER;
    public static final TokenType AUTOLINK;
    public static final TokenType AUTOLINK_TOKEN;
    public static final TokenType BACKTICK;
    public static final TokenType BAD_CHARACTER;
    public static final TokenType BLOCK_QUOTE;
    public static final TokenType BLOCK_QUOTE_CONTENT;
    public static final TokenType BR;
    public static final TokenType CLOSE_ANGLE;
    public static final TokenType CLOSE_BRACKET;
    public static final TokenType CLOSE_PAREN;
    public static final TokenType CODE_BLOCK;
    public static final TokenType CODE_FENCE;
    public static final TokenType CODE_FENCE_CONTENT;
    public static final TokenType CODE_FENCE_END;
    public static final TokenType CODE_FENCE_START;
    public static final TokenType CODE_LINE;
    public static final TokenType CODE_SPAN;
    public static final TokenType COLON;
    public static final TokenType EMAIL_AUTOLINK;
    public static final TokenType EMPH;
    public static final TokenType EMPH_DELIM;
    public static final TokenType EOL;
    public static final TokenType ESCAPED_BACKTICKS;
    public static final TokenType EXCLAMATION;
    public static final TokenType FENCE_LANG;
    public static final TokenType FULL_REFERENCE_LINK;
    public static final TokenType HORIZONTAL_RULE;
    public static final TokenType HTML_BLOCK;
    public static final TokenType HTML_BLOCK_CONTENT;
    public static final TokenType HTML_TAG;
    public static final TokenType IMAGE;
    public static final TokenType INLINE_LINK;
    public static final TokenType LINK_DEFINITION;
    public static final TokenType LINK_DESTINATION;
    public static final TokenType LINK_ID;
    public static final TokenType LINK_LABEL;
    public static final TokenType LINK_TEXT;
    public static final TokenType LINK_TITLE;
    public static final TokenType LINK_TITLE_TOKEN;
    public static final TokenType LIST_BULLET;
    public static final TokenType LIST_ITEM;
    public static final TokenType LIST_NUMBER;
    public static final TokenType MARKDOWN_FILE;
    public static final TokenType OPEN_ANGLE;
    public static final TokenType OPEN_BRACKET;
    public static final TokenType OPEN_PAREN;
    public static final TokenType ORDERED_LIST;
    public static final TokenType PARAGRAPH;
    public static final TokenType QUOTE;
    public static final TokenType SETEXT_1;
    public static final TokenType SETEXT_1_MARKER;
    public static final TokenType SETEXT_2;
    public static final TokenType SETEXT_2_MARKER;
    public static final TokenType SETEXT_CONTENT;
    public static final TokenType SHORT_REFERENCE_LINK;
    public static final TokenType STRONG;
    public static final TokenType TEXT;
    public static final WhiteSpaceType WHITE_SPACE;
    /**
     * These two field initializers run before the static block because static initialization
     * follows source order; URL has leaf true while UNORDERED_LIST has false, like ORDERED_LIST.
     */
    public static final TokenType UNORDERED_LIST = new TokenType("UNORDERED_LIST");
    public static final TokenType URL = new TokenType("URL", true);

    static {
        // Kind is 0 for every constant here, since only the (String) and (String, boolean)
        // constructors are used, so each prints with the prefix, as in "Markdown:MARKDOWN_FILE".
        MARKDOWN_FILE = new TokenType("MARKDOWN_FILE");
        ORDERED_LIST = new TokenType("ORDERED_LIST");
        LIST_ITEM = new TokenType("LIST_ITEM");
        BLOCK_QUOTE = new TokenType("BLOCK_QUOTE");
        CODE_FENCE = new TokenType("CODE_FENCE");
        CODE_BLOCK = new TokenType("CODE_BLOCK");
        CODE_SPAN = new TokenType("CODE_SPAN");
        HTML_BLOCK = new TokenType("HTML_BLOCK");
        // PARAGRAPH and the LINK_LABEL, LINK_DESTINATION, LINK_TITLE and LINK_TEXT types get leaf
        // true, unlike the other types from MARKDOWN_FILE to ATX_6.
        PARAGRAPH = new TokenType("PARAGRAPH", true);
        EMPH = new TokenType("EMPH");
        STRONG = new TokenType("STRONG");
        LINK_DEFINITION = new TokenType("LINK_DEFINITION");
        LINK_LABEL = new TokenType("LINK_LABEL", true);
        LINK_DESTINATION = new TokenType("LINK_DESTINATION", true);
        LINK_TITLE = new TokenType("LINK_TITLE", true);
        LINK_TEXT = new TokenType("LINK_TEXT", true);
        INLINE_LINK = new TokenType("INLINE_LINK");
        FULL_REFERENCE_LINK = new TokenType("FULL_REFERENCE_LINK");
        SHORT_REFERENCE_LINK = new TokenType("SHORT_REFERENCE_LINK");
        IMAGE = new TokenType("IMAGE");
        AUTOLINK = new TokenType("AUTOLINK");
        // Each heading level has its own constant, from SETEXT_1 and SETEXT_2 to ATX_1 through
        // ATX_6, and each prints its own name.
        SETEXT_1 = new TokenType("SETEXT_1");
        SETEXT_2 = new TokenType("SETEXT_2");
        ATX_1 = new TokenType("ATX_1");
        ATX_2 = new TokenType("ATX_2");
        ATX_3 = new TokenType("ATX_3");
        ATX_4 = new TokenType("ATX_4");
        ATX_5 = new TokenType("ATX_5");
        ATX_6 = new TokenType("ATX_6");
        // From this line on, every constant is created with leaf true.
        TEXT = new TokenType("TEXT", true);
        CODE_LINE = new TokenType("CODE_LINE", true);
        // BLOCK_QUOTE_CONTENT reuses the text "BLOCK_QUOTE", so it prints "Markdown:BLOCK_QUOTE"
        // like BLOCK_QUOTE but differs in leaf and identity.
        BLOCK_QUOTE_CONTENT = new TokenType("BLOCK_QUOTE", true);
        HTML_BLOCK_CONTENT = new TokenType("HTML_BLOCK_CONTENT", true);
        // Punctuation tokens use the character itself as text, so OPEN_PAREN prints "Markdown:(".
        APOSTROPHE = new TokenType("'", true);
        QUOTE = new TokenType("\"", true);
        OPEN_PAREN = new TokenType("(", true);
        CLOSE_PAREN = new TokenType(")", true);
        OPEN_BRACKET = new TokenType("[", true);
        CLOSE_BRACKET = new TokenType("]", true);
        OPEN_ANGLE = new TokenType("<", true);
        CLOSE_ANGLE = new TokenType(">", true);
        COLON = new TokenType(":", true);
        EXCLAMATION = new TokenType("!", true);
        BR = new TokenType("BR", true);
        EOL = new TokenType("EOL", true);
        LINK_ID = new TokenType("LINK_ID", true);
        ATX_HEADER = new TokenType("ATX_HEADER", true);
        ATX_CONTENT = new TokenType("ATX_CONTENT", true);
        // The marker constants reuse the heading texts, so they print exactly like SETEXT_1 and
        // SETEXT_2; only leaf and identity tell them apart.
        SETEXT_1_MARKER = new TokenType("SETEXT_1", true);
        SETEXT_2_MARKER = new TokenType("SETEXT_2", true);
        SETEXT_CONTENT = new TokenType("SETEXT_CONTENT", true);
        // EMPH_DELIM likewise prints as EMPH.
        EMPH_DELIM = new TokenType("EMPH", true);
        BACKTICK = new TokenType("BACKTICK", true);
        ESCAPED_BACKTICKS = new TokenType("ESCAPED_BACKTICKS", true);
        LIST_BULLET = new TokenType("LIST_BULLET", true);
        HORIZONTAL_RULE = new TokenType("HORIZONTAL_RULE", true);
        LIST_NUMBER = new TokenType("LIST_NUMBER", true);
        FENCE_LANG = new TokenType("FENCE_LANG", true);
        CODE_FENCE_START = new TokenType("CODE_FENCE_START", true);
        CODE_FENCE_CONTENT = new TokenType("CODE_FENCE_CONTENT", true);
        CODE_FENCE_END = new TokenType("CODE_FENCE_END", true);
        // LINK_TITLE_TOKEN shares both text and leaf true with LINK_TITLE, so the two differ by
        // identity alone; AUTOLINK_TOKEN shares only the text with AUTOLINK.
        LINK_TITLE_TOKEN = new TokenType("LINK_TITLE", true);
        AUTOLINK_TOKEN = new TokenType("AUTOLINK", true);
        EMAIL_AUTOLINK = new TokenType("EMAIL_AUTOLINK", true);
        HTML_TAG = new TokenType("HTML_TAG", true);
        BAD_CHARACTER = new TokenType("BAD_CHARACTER", true);
        // WHITE_SPACE is the one WhiteSpaceType here, declared with that narrower type, and it
        // prints plain "WHITE_SPACE" with no prefix.
        WHITE_SPACE = new WhiteSpaceType("WHITE_SPACE", true);
    }
}
