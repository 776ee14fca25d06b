/*
 * Converts a parsed markdown tree into one AnnotatedString. render walks a node recursively and
 * pushes span styles and URL annotations onto a single builder, and build returns the text
 * gathered so far. Styles nest through push and pop pairs, so inner spans combine with outer ones,
 * for example italic inside bold. render calls can be chained before build, and each adds to the
 * same builder.
 */
package text.paragraph

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.getTextInNode

/** Styled text rendered from markdown (a server alert's title or message). */
typealias Paragraph = AnnotatedString

/**
 * Renders a markdown tree into styled text: strong as bold, emphasis as italic, code spans in a
 * monospace font, headers bold, list items on their own lines with a bullet, links underlined with
 * their destination as a "URL" annotation. Line ends stay line ends.
 */
class ParagraphBuilder {
    /**
     * Every render call appends to this one builder, and build does not reset it, so a second
     * build also includes the earlier text.
     */
    private val builder = AnnotatedString.Builder()

    /** Appends [node] (parsed from [text]); [depth] is the list nesting level. */
    fun render(text: String, node: ASTNode, depth: Int): ParagraphBuilder {
        append(text, node, depth)
        return this
    }

    fun build(): Paragraph = builder.toAnnotatedString()

    private fun append(text: String, node: ASTNode, depth: Int) {
        // Known element types drop their marker tokens by position. Unknown leaves are copied
        // verbatim and unknown parents are walked, so plain text and whitespace pass through.
        when (node.type) {
            MarkdownElementTypes.STRONG -> styled(SpanStyle(fontWeight = FontWeight.Bold)) {
                // Two marker tokens open and two close strong text.
                node.children.drop(2).dropLast(2).forEach { append(text, it, depth) }
            }
            // There is one marker token on each side: *a* yields children [*, a, *], and only a is
            // kept.
            MarkdownElementTypes.EMPH -> styled(SpanStyle(fontStyle = FontStyle.Italic)) {
                node.children.drop(1).dropLast(1).forEach { append(text, it, depth) }
            }
            MarkdownElementTypes.CODE_SPAN -> styled(SpanStyle(fontFamily = FontFamily.Monospace)) {
                // Backtick tokens are dropped wherever they fall, and the code text between them
                // is kept.
                node.children.filter { it.type != MarkdownTokenTypes.BACKTICK }.forEach { append(text, it, depth) }
            }
            MarkdownElementTypes.ATX_1, MarkdownElementTypes.ATX_2, MarkdownElementTypes.ATX_3,
            MarkdownElementTypes.ATX_4, MarkdownElementTypes.ATX_5, MarkdownElementTypes.ATX_6 ->
                styled(SpanStyle(fontWeight = FontWeight.Bold)) {
                    // Only the header's content token is used, trimmed, so the '#' markers and the
                    // surrounding spaces do not appear. A header with no content adds nothing.
                    node.children.firstOrNull { it.type == MarkdownTokenTypes.ATX_CONTENT }
                        ?.let { builder.append(it.getTextInNode(text).toString().trim()) }
                }
            MarkdownElementTypes.INLINE_LINK -> {
                // With no link text the label is null, so the link shows no text, although its URL
                // annotation is still pushed when there is a destination.
                val label = node.children.firstOrNull { it.type == MarkdownElementTypes.LINK_TEXT }
                val destination = node.children.firstOrNull { it.type == MarkdownElementTypes.LINK_DESTINATION }
                    ?.getTextInNode(text)?.toString()
                link(destination) {
                    // The link text without its brackets.
                    label?.children?.drop(1)?.dropLast(1)?.forEach { append(text, it, depth) }
                }
            }
            MarkdownElementTypes.AUTOLINK -> {
                // The autolink node's text includes the angle brackets, so they are stripped and
                // the same URL is both shown and annotated.
                val url = node.getTextInNode(text).toString().removePrefix("<").removeSuffix(">")
                link(url) { builder.append(url) }
            }
            MarkdownElementTypes.UNORDERED_LIST, MarkdownElementTypes.ORDERED_LIST ->
                node.children.forEach { append(text, it, depth + 1) }
            MarkdownElementTypes.LIST_ITEM -> {
                // The indent is two spaces per level beyond the first: depth 1 adds none, and
                // depth 3 adds four spaces.
                builder.append("  ".repeat((depth - 1).coerceAtLeast(0)))
                node.children.forEach { append(text, it, depth) }
            }
            // Each bullet marker becomes "• " whatever character the source used. Ordered-list
            // numbers are not matched here, so they fall to the default branch and keep their
            // source text.
            MarkdownTokenTypes.LIST_BULLET -> builder.append("• ")
            MarkdownTokenTypes.HARD_LINE_BREAK, MarkdownTokenTypes.EOL -> builder.append("\n")
            else ->
                if (node.children.isEmpty()) {
                    // A leaf with no special handling adds its exact slice of the source.
                    builder.append(node.getTextInNode(text).toString())
                } else {
                    node.children.forEach { append(text, it, depth) }
                }
        }
    }

    private inline fun styled(style: SpanStyle, block: () -> Unit) {
        // pushStyle returns the style's stack index, and popping to that index also closes any
        // style the block left open.
        val index = builder.pushStyle(style)
        block()
        builder.pop(index)
    }

    private inline fun link(url: String?, block: () -> Unit) {
        // Without a destination the block runs unstyled, so its text shows but is not underlined
        // and carries no URL annotation.
        if (url == null) {
            block()
            return
        }
        // The annotation wraps the underlined span, so its range covers exactly the text the block
        // appends.
        val annotation = builder.pushStringAnnotation("URL", url)
        styled(SpanStyle(textDecoration = TextDecoration.Underline), block)
        builder.pop(annotation)
    }
}
