/*
 * Shows an offer to subscribe to remove ads and sends the user's taps to a purchase view model.
 * RemoveAdsScreen collects the state, message and purchasing flows from the view model, passes the
 * state down and calls onDismiss when the state asks for the screen to close. RemoveAdsContent
 * holds no purchase logic: it draws the price, period and background colour from RemoveAdsState
 * and calls the callbacks it is given. ClickableLink turns a tap position into a character offset,
 * so the legal text can react only when the tap lands on its annotated span. When both a message
 * and loading are pending, the message dialog is shown instead of the spinner.
 */
package app.billing3

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sports.schedules.football.ncaa.R
import dialogs.AppDialog
import widgets.ActionLabel

/**
 * Draws text with BasicText and passes onClick the character offset under each tap. The most
 * recent layout from onTextLayout is kept in remembered state, and taps that arrive before the
 * first layout are ignored because that value is still null. The caller's own onTextLayout is
 * still called after the layout is stored.
 */
@Composable
fun ClickableLink(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = { },
    onClick: (Int) -> Unit,
) {
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Using onClick as the pointerInput key restarts the gesture detector when a different
    // callback is passed, so taps never reach an old lambda.
    BasicText(text = text, modifier = modifier.pointerInput(onClick) {
        detectTapGestures { pos ->
            layoutResult.value?.let { layoutResult ->
                val index = layoutResult.getOffsetForPosition(pos)
                onClick(index)
            }
        }
    }, style = style, softWrap = softWrap, overflow = overflow, maxLines = maxLines, onTextLayout = { result: TextLayoutResult ->
        layoutResult.value = result
        onTextLayout(result)
    })
}

@Composable
fun RemoveAdsContent(
    state: RemoveAdsState,
    onSubscribeTap: () -> Unit,
    onRestoreTap: () -> Unit,
    onManageSubscriptionsTap: () -> Unit,
    onDismiss: () -> Unit,
) {
    val density = LocalDensity.current
    // The height starts at 0.dp, so the first layout wraps the content. After onSizeChanged
    // reports the measured height, the box is pinned to that height and the patterned drawable is
    // painted cropped to fill it.
    var contentHeight by remember { mutableStateOf(0.dp) }
    val primary: Color = Color.White
    Box(
        modifier = Modifier.fillMaxWidth().background(color = state.backgroundColor)
            .then(
                if (contentHeight > 0.dp) {
                    // Painting only after the height is fixed lets ContentScale.Crop fit the image
                    // to the content, rather than the image's own size setting the height of the
                    // box.
                    Modifier.height(contentHeight).paint(
                        painter = painterResource(id = R.drawable.zebra),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Modifier.wrapContentHeight()
                }
            )
            // The measured height sizes the patterned background to the content
            .onSizeChanged { size -> contentHeight = with(density) { size.height.toDp() } }
            .navigationBarsPadding()
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.superfan_sports_logo_white),
                contentDescription = "Northwind Apps",
                modifier = Modifier.size(width = 110.dp, height = 37.8.dp),
            )
            Spacer(Modifier.height(24.dp))
            Text(
                text = "Remove Ads Subscription",
                modifier = Modifier.padding(bottom = 24.dp).wrapContentWidth(),
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold,
                color = primary,
            )
            Text(
                text = "Removes all advertisements in this app",
                modifier = Modifier.padding(bottom = 6.dp),
                fontSize = 17.sp,
                color = primary,
            )
            // Price and period are inserted verbatim; for example, price "1.99" and period "/year"
            // produce "Only 1.99 /year".
            Text(
                text = "Only ${state.price} ${state.period}",
                fontSize = 19.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Bold,
                color = primary,
            )
            // The spaces around the word make the label text wider.
            ActionLabel(
                text = "    Subscribe    ",
                modifier = Modifier.padding(top = 24.dp),
                fontSize = 17.sp,
                onClick = onSubscribeTap,
            )
            // The outer padding sits outside the clickable area, while the inner 12.dp by 6.dp
            // padding sits inside it and enlarges the area that accepts a tap.
            Text(
                text = "No Thanks",
                modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                    .clickable { onDismiss() }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                fontSize = 16.sp,
                color = primary.copy(alpha = 0.9f),
                textDecoration = TextDecoration.Underline,
            )
            HorizontalDivider(
                color = primary.copy(alpha = 0.6f),
            )
            Text(
                text = "Already Subscribed?",
                modifier = Modifier.padding(top = 18.dp, bottom = 6.dp),
                fontSize = 16.sp,
                color = primary.copy(alpha = 0.9f),
            )
            Text(
                text = "Restore Subscription",
                modifier = Modifier.clickable { onRestoreTap() },
                fontSize = 16.sp,
                color = primary.copy(alpha = 0.9f),
                textDecoration = TextDecoration.Underline,
            )

            Spacer(Modifier.height(32.dp))
            // The whole notice is grey and 12.sp. Only the middle phrase is underlined and carries
            // the annotation.
            val text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = primary.copy(alpha = 0.6f), fontSize = 12.sp)) {
                    append("By clicking \"Subscribe\" you are enrolling in automatic payments, processed via Google Play, that will continue until you cancel. You can cancel anytime in ")
                    withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                        // The "link" tag is what the onClick below looks up. pop() closes the
                        // annotation before the underline block ends, so the annotation covers
                        // exactly the appended phrase.
                        pushStringAnnotation("link", "annotation")
                        append("Subscriptions on Google Play")
                        pop()
                    }
                    append(". The cancellation will be effective at the end of the billing period; no refunds or credits for partial months or years. This subscription is not required to use the app.")
                }
            }
            // getStringAnnotations over the range offset..offset is non-empty only when the tapped
            // character lies inside the annotated phrase. Only then does onClick open the
            // subscription management.
            ClickableLink(
                text = text,
                modifier = Modifier.clickable { onManageSubscriptionsTap() }.padding(top = 12.dp),
                onClick = { offset ->
                    text.getStringAnnotations(tag = "link", start = offset, end = offset)
                        .firstOrNull()?.let { onManageSubscriptionsTap() }
                },
            )
        }
    }
}

/**
 * Connects the view model's flows to RemoveAdsContent and shows a dialog for messages or an
 * in-progress purchase.
 */
@Composable
fun RemoveAdsScreen(
    viewModel: PurchaseViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    val state by viewModel.state.collectAsState()
    val message by viewModel.message.collectAsState()
    val loading by viewModel.purchasing.collectAsState()
    // A local copy of the delegated state makes the effect key and the content read the same
    // value.
    val currentState = state

    // Keying the effect on closeScreen reruns it only when the flag changes, so onDismiss is
    // called once each time the flag turns true.
    LaunchedEffect(currentState.closeScreen) {
        if (currentState.closeScreen) {
            onDismiss()
        }
    }

    // The subscribe call receives the Context of the composition.
    val context: Context = LocalContext.current


    RemoveAdsContent(
        state = currentState,
        onSubscribeTap = { viewModel.onSubscribeTap(context) },
        onRestoreTap = viewModel::onRestoreTap,
        onManageSubscriptionsTap = viewModel::onManageSubscriptionsTap,
        onDismiss = onDismiss,
    )
    // The local copy lets the nullable delegated value be smart-cast to the non-null resource id
    // used by stringResource.
    val messageId = message
    if (messageId != null) {
        // Dismissing the message dialog clears the message. If loading is still true, the spinner
        // dialog then appears.
        AppDialog(null, { Text(text = stringResource(id = messageId)) }, { viewModel.clearMessage() })
    } else if (loading) {
        // Dismissing the spinner calls cancelLoading on the view model.
        AppDialog(null, { CircularProgressIndicator() }, { viewModel.cancelLoading() })
    }

}
