package com.selterex.app.compose.component.text

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

// Text components in the form their restart lambdas call them (lowered: composer and flags last;
// default bits follow the parameter positions).

/**
 * [text] that fades over to a new value (the old text fades out, the new one in). Default bits:
 * 0x2 modifier, 0x4 fontSize, 0x8 fontWeight, 0x10 color, 0x20 textAlign, 0x40 maxLines,
 * 0x80 lineHeight, 0x100 overflow.
 */
@Suppress("UNCHECKED_CAST")
fun FadeText(
    text: String,
    modifier: Modifier?,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
    color: Color,
    textAlign: TextAlign?,
    maxLines: Int,
    lineHeight: TextUnit,
    overflow: TextOverflow,
    composer: Composer,
    changed: Int,
    defaultMask: Int,
) {
    val c = composer.startRestartGroup(-1340960542)
    val m = if (defaultMask and 0x2 != 0 || modifier == null) Modifier else modifier
    val size = if (defaultMask and 0x4 != 0) TextUnit.Unspecified else fontSize
    val weight = if (defaultMask and 0x8 != 0) null else fontWeight
    val textColor = if (defaultMask and 0x10 != 0) Color.Unspecified else color
    val align = if (defaultMask and 0x20 != 0) null else textAlign
    val lines = if (defaultMask and 0x40 != 0) Int.MAX_VALUE else maxLines
    val height = if (defaultMask and 0x80 != 0) TextUnit.Unspecified else lineHeight
    val textOverflow = if (defaultMask and 0x100 != 0) TextOverflow.Clip else overflow
    val body: @Composable () -> Unit = {
        AnimatedContent(
            targetState = text,
            modifier = m,
            transitionSpec = FadeTextTransition as AnimatedContentTransitionScope<String>.() -> ContentTransform,
            label = "FadeText",
            content = FadeTextContent(textColor, size, weight, align, height, textOverflow, lines)
                as @Composable AnimatedContentScope.(String) -> Unit,
        )
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(
        FadeTextRecompose(text, m, size, weight, textColor, align, lines, height, textOverflow, changed, defaultMask)
    )
}

/**
 * [text] on one line, its font shrunk by 5% per layout until it fits the width; drawn only once it
 * fits. Default bits: 0x4 textAlign, 0x8 fontSize, 0x10 fontWeight, 0x20 color, 0x40 maxLines.
 */
@Suppress("UNCHECKED_CAST")
fun AutoResizeText(
    modifier: Modifier,
    text: AnnotatedString,
    textAlign: TextAlign,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
    color: Color,
    maxLines: Int,
    composer: Composer,
    changed: Int,
    defaultMask: Int,
) {
    val c = composer.startRestartGroup(1561307310)
    val align = if (defaultMask and 0x4 != 0) TextAlign.Start else textAlign
    val weight = if (defaultMask and 0x10 != 0) null else fontWeight
    val textColor = if (defaultMask and 0x20 != 0) Color.Unspecified else color
    val lines = if (defaultMask and 0x40 != 0) 1 else maxLines
    val body: @Composable () -> Unit = {
        val size = if (defaultMask and 0x8 != 0) androidx.compose.material3.LocalTextStyle.current.fontSize else fontSize
        val textSizeState = remember(text) { mutableStateOf(size) }
        val readyToDrawState = remember(text) { mutableStateOf(false) }
        Text(
            text,
            modifier.drawWithContent(AutoResizeDrawContent(readyToDrawState)),
            textColor,
            textSizeState.value,
            fontWeight = weight,
            textAlign = align,
            softWrap = false,
            maxLines = lines,
            onTextLayout = AutoResizeTextLayout(readyToDrawState, textSizeState),
        )
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(
        AutoResizeTextRecompose(modifier, text, align, fontSize, weight, textColor, lines, changed, defaultMask)
    )
}
